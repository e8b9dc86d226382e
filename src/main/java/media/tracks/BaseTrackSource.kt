/*
 * Acts as a track source that has no tracks and no selection but still keeps listeners. A newly
 * added listener is told at once of an empty list and a null selection. Adding a listener already
 * present does nothing.
 */
package media.tracks

import java.util.concurrent.CopyOnWriteArrayList

open class BaseTrackSource<T : Track> : TrackSource<T>, TrackSelection<T> {
    private val listeners: MutableList<TrackSelection.TrackSelectionListener<in T>> = CopyOnWriteArrayList()

    override fun addListener(listener: TrackSelection.TrackSelectionListener<in T>) {
        if (listener !in listeners) {
            listeners.add(listener)
            listener.onTracksChanged(emptyList())
            listener.onTrackSelected(null)
        }
    }

    override fun removeListener(listener: TrackSelection.TrackSelectionListener<in T>) {
        listeners.remove(listener)
    }

    override val trackList: List<T>
        get() = emptyList()

    override fun getSelectedTrack(): T? = null

    override fun onTrackError(message: String?) = Unit
}
