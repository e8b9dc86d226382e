package media.tracks

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.properties.Delegates

/**
 * Lists the player's track groups of the given renderer type and notifies listeners
 * when the list or the selected track changes.
 */
abstract class TrackSelector<T : Track>(
    protected val player: ExoPlayer,
    private val rendererIndex: Int
) : TrackSource<T>, TrackSelection<T> {
    /**
     * CopyOnWriteArrayList lets a listener add or remove listeners while a notification loop
     * iterates, without a ConcurrentModificationException.
     */
    private val listeners: MutableList<TrackSelection.TrackSelectionListener<in T>> = CopyOnWriteArrayList()

    /**
     * -1 means no selection. Listeners hear only real changes, and they get the resolved track,
     * which is null when the index falls outside trackList.
     */
    protected var selectedTrackIndex by Delegates.observable(-1) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            listeners.forEach { it.onTrackSelected(getSelectedTrack()) }
        }
    }
        private set

    /**
     * List equality compares elements, so assigning an equal list sends no onTracksChanged.
     */
    final override var trackList: List<T> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            listeners.forEach(this::notifyTrackList)
        }
    }
        private set

    /**
     * Only onTracksChanged reacts; every other callback keeps its default no-op.
     */
    private val playerListener = object : Player.Listener {
        override fun onTracksChanged(tracks: Tracks) {
            // Only expose tracks when the player has a renderer of this type
            if ((0 until player.rendererCount).any { player.getRendererType(it) == rendererIndex }) {
                val audioGroups = tracks.groups
                    .filter { it.mediaTrackGroup.type == rendererIndex }

                // trackList is assigned before selectedTrackIndex so onTrackSelected resolves
                // against the new list. Groups whose length is 0 are dropped, and createTrack gets
                // the filtered position: lengths 2, 0, 1 give tracks indexed 0 and 1.
                trackList = audioGroups
                    .filter { it.length > 0 }
                    .mapIndexed { index, group -> createTrack(group, index) }

                // -1 when no group has a selected track.
                selectedTrackIndex = audioGroups.filter { it.length > 0 }.indexOfFirst { group ->
                    group.isSelected
                }
            } else {
                // Clearing notifies only if a list or selection was present before.
                trackList = emptyList()
                selectedTrackIndex = -1
            }
        }

    }

    init {
        // Until the first onTracksChanged callback, trackList stays empty and nothing is selected.
        player.addListener(playerListener)
    }

    /**
     * index is the track's position within trackList.
     */
    abstract fun createTrack(group: Tracks.Group, index: Int): T

    override fun getSelectedTrack(): T? = if (selectedTrackIndex in trackList.indices) {
        trackList[selectedTrackIndex]
    } else null

    override fun addListener(listener: TrackSelection.TrackSelectionListener<in T>) {
        // A repeated registration is ignored. A new listener receives the current state at once,
        // list first and then selection.
        if (listener !in listeners) {
            listeners.add(listener)
            listener.onTracksChanged(trackList)
            listener.onTrackSelected(getSelectedTrack())
        }
    }

    override fun removeListener(listener: TrackSelection.TrackSelectionListener<in T>) {
        listeners.remove(listener)
    }

    private fun notifyTrackList(listener: TrackSelection.TrackSelectionListener<in T>) = listener.onTracksChanged(trackList)
}
