/*
 * Lists the subtitle track roles: none or caption.
 */
package fr.m6.m6replay.media.player.plugin.track.subtitle

enum class SubtitleRole {
    NONE,
    CAPTION
}
