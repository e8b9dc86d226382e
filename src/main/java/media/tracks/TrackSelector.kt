package media.tracks

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.i_2
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.r_2
import com.google.android.exoplayer2.v_2
import com.google.android.exoplayer2.w_2
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.properties.Delegates
import va.n_2
import ab.m_2
import la.c_2

/**
 * Lists the player's track groups of the given renderer type and notifies listeners
 * when the list or the selected track changes.
 */
abstract class TrackSelector<T : Track>(
    private val player: j_2,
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
     * Only G reacts; every other callback is deliberately a no-op.
     */
    private val playerListener = object : w_2.b_2 {
        override fun A(cues: c_2) = Unit
        override fun D(oldPosition: w_2.c_2, newPosition: w_2.c_2, reason: Int) = Unit
        override fun E(repeatMode: Int) = Unit
        override fun H(shuffleModeEnabled: Boolean) = Unit
        override fun I() = Unit
        override fun J(error: PlaybackException) = Unit
        override fun K(events: w_2.a_2) = Unit
        override fun M(volume: Float) = Unit
        override fun O(value: Int) = Unit
        override fun Q(mediaItem: i_2) = Unit
        override fun S(mediaMetadata: r_2) = Unit
        override fun V(value: Int, flag: Boolean) = Unit
        override fun W(playWhenReady: Boolean, reason: Int) = Unit
        override fun Y(state: Int) = Unit
        override fun a0() = Unit
        override fun d0(timeline: q_2, reason: Int) = Unit
        override fun g(metadata: Metadata) = Unit
        override fun g0(flag: Boolean, value: Int) = Unit
        override fun h0(videoSize: n_2) = Unit
        override fun i(cueGroup: m_2) = Unit
        override fun i0(width: Int, height: Int) = Unit
        override fun j0(playbackParameters: v_2) = Unit
        override fun l() = Unit
        override fun m0(error: PlaybackException) = Unit
        override fun n() = Unit
        override fun o(loading: Boolean) = Unit
        override fun o0(enabled: Boolean) = Unit
        override fun q(cues: List<*>) = Unit
        override fun s() = Unit
        override fun G(tracks: e0_2) {
            // Only expose tracks when the player has a renderer of this type
            if ((0 until player.a()).any { player.M(it) == rendererIndex }) {
                val audioGroups = tracks.u
                    .filter { it.v.w == rendererIndex }

                // trackList is assigned before selectedTrackIndex so onTrackSelected resolves
                // against the new list. Groups whose u is 0 are dropped, and createTrack gets the
                // filtered position: u values 2, 0, 1 give tracks indexed 0 and 1.
                trackList = audioGroups
                    .filter { it.u > 0 }
                    .mapIndexed { index, group -> createTrack(group, index) }

                // -1 when no group has a true entry in y.
                selectedTrackIndex = audioGroups.indexOfFirst { group ->
                    group.y.any { it }
                }
            } else {
                // Clearing notifies only if a list or selection was present before.
                trackList = emptyList()
                selectedTrackIndex = -1
            }
        }

    }

    init {
        // Until the first G callback, trackList stays empty and nothing is selected.
        player.z(playerListener)
    }

    /**
     * index is the track's position within trackList.
     */
    abstract fun createTrack(group: e0_2.a_2, index: Int): T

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
