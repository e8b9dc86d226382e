/*
 * Immutable subtitles track whose data-class equality compares all four fields.
 */
package fr.m6.m6replay.media.player.plugin.sub

data class DefaultSubtitlesTrack(
        override val index: Int,
        val name: String?,
        override val language: String?,
        override val subtitlesRole: SubtitlesRole) : SubtitlesTrack
