/*
 * Lists the audio track roles: none or audio description.
 */
package fr.m6.m6replay.media.player.plugin.track.audio

enum class AudioRole {
    NONE,
    AUDIO_DESCRIPTION
}
