/*
 * The Cast framework calls onSessionConnected, onMediaStatusUpdated and onSessionEnded on this
 * controller; the first two rebuild the item-to-track maps from the remote media client's media
 * info and status. The chooser's selections are looked up in those maps and sent back to the
 * receiver by selectTrack, so a pick refers to the tracks shown by the last update. onSessionEnded
 * removes both listeners and hides the track button before handing over to the superclass.
 */
package fr.m6.m6replay.feature.cast.uicontroller.tornado

import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.uicontroller.UIController
import fr.m6.tornado.player.control.PlayingControlView
import player.ui.TrackChooser

/**
 * Shows the audio and text tracks of the cast media in the playing control's track chooser and
 * activates on the receiver the track the user picks, keeping the active tracks of the other
 * type. The track button is shown only when there is something to choose.
 */
class TracksUIController(
    private val view: PlayingControlView,
    private val tracksLabelFactory: TracksLabelFactory,
    private val listener: TracksListener
) : UIController() {

    interface TracksListener {
        fun onTracksButtonClick()

        /**
         * [track] is null when the subtitles were turned off.
         */
        fun onTrackSelected(type: Int, track: MediaTrack?)
    }

    /**
     * Built once and always put first in the subtitle list; it has no MediaTrack, so picking it
     * finds no entry in subtitleTracks and selectTrack gets null, which turns the text tracks off.
     */
    private val offSubtitleTrack = TrackChooser.SubtitleTrack(tracksLabelFactory.subtitleOffLabel, true)
    /**
     * Tracks whose label is null are left out; if two chooser items are equal, toMap keeps only
     * the last track.
     */
    private var audioTracks: Map<TrackChooser.AudioTrack, MediaTrack> = emptyMap()
    private var subtitleTracks: Map<TrackChooser.SubtitleTrack, MediaTrack> = emptyMap()

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        view.setTrackButtonClickListener { listener.onTracksButtonClick() }
        view.trackChooserView.listener = object : TrackChooser.TrackChooserListener {
            override fun onAudioTrackSelected(track: TrackChooser.AudioTrack) {
                selectTrack(MediaTrack.TYPE_AUDIO, audioTracks[track])
            }

            override fun onSubtitleTrackSelected(track: TrackChooser.SubtitleTrack) {
                selectTrack(MediaTrack.TYPE_TEXT, subtitleTracks[track])
            }
        }
        updateTracks()
    }

    override fun onSessionEnded() {
        view.setTrackButtonClickListener(null)
        view.trackChooserView.listener = null
        view.setTrackButtonVisibility(false)
        super.onSessionEnded()
    }

    override fun onMediaStatusUpdated() {
        updateTracks()
    }

    private fun updateTracks() {
        val client = remoteMediaClient
        val mediaTracks = client?.mediaInfo?.mediaTracks.orEmpty()
        val activeIds = client?.mediaStatus?.activeTrackIds ?: LongArray(0)

        audioTracks = mediaTracks
            .filter { it.type == MediaTrack.TYPE_AUDIO }
            .mapNotNull { track -> tracksLabelFactory.createAudioLabel(track)?.let { TrackChooser.AudioTrack(it) to track } }
            .toMap()
        subtitleTracks = mediaTracks
            .filter { it.type == MediaTrack.TYPE_TEXT }
            .mapNotNull { track -> tracksLabelFactory.createSubtitleLabel(track)?.let { TrackChooser.SubtitleTrack(it, true) to track } }
            .toMap()

        val chooser = view.trackChooserView
        chooser.audioTracks = audioTracks.keys.toList()
        chooser.subtitleTracks = listOf(offSubtitleTrack) + subtitleTracks.keys
        // With no media status yet, no id is active, so no audio item is checked and the off entry
        // is checked for subtitles.
        chooser.checkAudioTrack(audioTracks.entries.firstOrNull { it.value.id in activeIds }?.key)
        chooser.checkSubtitleTrack(subtitleTracks.entries.firstOrNull { it.value.id in activeIds }?.key ?: offSubtitleTrack)
        // Example: one audio track and no subtitles hides the button; two audio tracks, or any
        // labelled subtitle, show it.
        view.setTrackButtonVisibility(audioTracks.size > 1 || subtitleTracks.isNotEmpty())
    }

    private fun selectTrack(type: Int, track: MediaTrack?) {
        val client = remoteMediaClient ?: return
        val mediaTracks = client.mediaInfo?.mediaTracks.orEmpty()
        // Keeps the active ids of the other types; an active id not found among the media tracks
        // has a null type, which differs from type, so it is kept as well.
        val otherTypeIds = (client.mediaStatus?.activeTrackIds ?: LongArray(0))
            .filter { id -> mediaTracks.firstOrNull { it.id == id }?.type != type }
        // Example: with active ids 1 (audio) and 5 (text), picking audio track 2 sends [5, 2], and
        // turning subtitles off sends [1].
        val activeIds = if (track != null) otherTypeIds + track.id else otherTypeIds
        client.setActiveMediaTracks(activeIds.toLongArray())
        listener.onTrackSelected(type, track)
    }
}
