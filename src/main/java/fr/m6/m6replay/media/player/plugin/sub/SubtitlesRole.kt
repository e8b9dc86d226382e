package fr.m6.m6replay.media.player.plugin.sub

/**
 * Type of subtitles.
 */
enum class SubtitlesRole {
    /**
     * Maps to no preferred text role flags in the ExoPlayer plugin.
     */
    NONE,
    CAPTION
}
