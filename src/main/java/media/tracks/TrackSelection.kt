/*
 * Player plugin that exposes a track list and the current selection, and lets listeners subscribe
 * to changes in either through onTracksChanged and onTrackSelected.
 */
package media.tracks

import fr.m6.m6replay.media.player.PlayerState

interface TrackSelection<T : Track> : PlayerState.PlayerPlugin {
    val trackList: List<T>

    fun getSelectedTrack(): T?

    fun removeListener(listener: TrackSelectionListener<in T>)

    fun addListener(listener: TrackSelectionListener<in T>)


    interface TrackSelectionListener<T : Track> {
        fun onTracksChanged(tracks: List<T>)

        fun onTrackSelected(track: T?)
    }
}
