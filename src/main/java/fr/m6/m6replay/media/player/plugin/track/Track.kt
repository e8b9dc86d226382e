package fr.m6.m6replay.media.player.plugin.track

/**
 * Base track representation.
 */
interface Track {
    /**
     * The index of the track.
     */
    val index: Int

    /**
     * The language of the track.
     */
    val language: String?
}
