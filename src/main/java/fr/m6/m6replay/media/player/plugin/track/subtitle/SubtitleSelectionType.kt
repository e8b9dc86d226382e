/*
 * Lists two subtitle selection types, default and forced, as plain values.
 */
package fr.m6.m6replay.media.player.plugin.track.subtitle

enum class SubtitleSelectionType {
    DEFAULT,
    FORCED
}
