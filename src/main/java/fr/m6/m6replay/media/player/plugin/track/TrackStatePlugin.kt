package fr.m6.m6replay.media.player.plugin.track

import fr.m6.m6replay.media.player.PlayerState

/**
 * Plugin which provides media track information.
 */
interface TrackStatePlugin<out T : Track> : PlayerState.PlayerPlugin {
    /**
     * The list of [Track] available to the user to choose from.
     */
    val trackList: List<T>

    /**
     * The [Track] selected by the user to be played.
     */
    val selectedTrack: T?

    /**
     * Adds a [Listener] which will be notified when the state of the plugin changes.
     */
    fun addListener(listener: Listener<T>)

    /**
     * Removes a [Listener] which was added to the plugin.
     */
    fun removeListener(listener: Listener<T>)

    /**
     * Both methods default to no-ops, so implementers override only what they need. "in T" allows
     * a listener typed for a supertype of T.
     */
    interface Listener<in T : Track> {
        /**
         * Called when the list of available [Track] changed.
         */
        fun onTrackListChanged(trackList: List<T>) {}

        /**
         * Called when the [Track] selected by the user changed.
         */
        fun onTrackSelected(track: T?) {}
    }
}
