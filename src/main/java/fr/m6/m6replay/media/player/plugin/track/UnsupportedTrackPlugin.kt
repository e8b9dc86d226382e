/*
 * Stands in for track support on players that have none: control calls do nothing, the track list
 * is always empty and no track is ever reported as selected.
 */
package fr.m6.m6replay.media.player.plugin.track

import java.util.concurrent.CopyOnWriteArrayList

open class UnsupportedTrackPlugin<T : Track> : TrackControlPlugin<T>, TrackStatePlugin<T> {

    // region TrackControlPlugin

    override fun setEnabled(enabled: Boolean) {
        /* no-op */
    }

    override var preferredLanguage: String?
        get() = null
        set(value) {
            /* no-op */
        }

    // endregion

    // region TrackStatePlugin

    private var listeners: MutableList<TrackStatePlugin.Listener<T>> =
        CopyOnWriteArrayList()
    override fun addListener(listener: TrackStatePlugin.Listener<T>) {
        // Duplicate registrations are ignored, so each listener receives the empty list and null
        // selection only once, right when it is added.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            listener.onTrackListChanged(trackList)
            listener.onTrackSelected(selectedTrack)
        }
    }

    override fun removeListener(listener: TrackStatePlugin.Listener<T>) {
        listeners.remove(listener)
    }

    override val trackList: List<T> = emptyList()

    // The assigned track is kept but never reported back.
    override var selectedTrack: T? = null
        get() = null

    // endregion

}
