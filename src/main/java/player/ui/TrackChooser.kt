/*
 * Contract for a view listing audio and subtitle tracks: callers set the lists and check tracks,
 * and the listener hears selections. Tracks are data classes, so equality compares label and
 * enabled state, and the one-argument AudioTrack constructor makes an enabled track.
 */
package player.ui

interface TrackChooser {
    var listener: TrackChooserListener?
    var audioTracks: List<AudioTrack>
    var subtitleTracks: List<SubtitleTrack>
    fun checkSubtitleTrack(track: TrackChooser.SubtitleTrack?)
    fun checkAudioTrack(track: TrackChooser.AudioTrack?)

    interface Track {
        val label: String
        val isEnabled: Boolean
    }

    data class SubtitleTrack(
        override val label: String,
        override var isEnabled: Boolean
    ) : Track

    data class AudioTrack(
        override val label: String,
        override val isEnabled: Boolean
    ) : Track {
        constructor(label: String) : this(label, true)
    }

    interface TrackChooserListener {
        fun onAudioTrackSelected(track: AudioTrack)
        fun onSubtitleTrackSelected(track: SubtitleTrack)
    }
}
