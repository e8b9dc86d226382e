/*
 * Shows audio and subtitle tracks by label and reports a chosen track through a Listener, with one
 * callback for each track kind.
 */
package fr.m6.tornado.player.widget

interface TrackChooserView {
    var audioTracks: List<AudioTrack>

    var subtitlesTracks: List<SubtitlesTrack>

    fun setListener(listener: Listener)

    /**
     * Sealed, so only code in this package and module can add Track kinds beyond AudioTrack and
     * SubtitlesTrack.
     */
    sealed interface Track {
        val label: String
    }

    data class AudioTrack(
        override val label: String
    ) : Track

    data class SubtitlesTrack(
        override val label: String
    ) : Track

    interface Listener {
        fun onAudioTrackSelected(audioTrack: AudioTrack)

        fun onSubtitlesTrackSelected(subtitlesTrack: SubtitlesTrack)
    }
}
