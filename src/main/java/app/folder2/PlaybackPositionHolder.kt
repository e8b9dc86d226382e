package app.folder2

/**
 * Holds a position.
 */
interface PlaybackPositionHolder {

    /**
     * Returns or sets the position.
     */
    var position: Long
}
