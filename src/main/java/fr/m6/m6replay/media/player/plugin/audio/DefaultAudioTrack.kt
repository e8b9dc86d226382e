/*
 * Holds one audio track's index, optional name and optional language as plain data.
 */
package fr.m6.m6replay.media.player.plugin.audio

data class DefaultAudioTrack(
    override val index: Int,
    val name: String?,
    override val language: String?
) :
    AudioTrack
