package tracklabel

import player.audiotrack.AudioTrack
import subtitle.SubtitleTrack

/**
 * Helper interface to resolve the name of the audio and subtitle tracks.
 */
interface TrackNameResolver {
    /**
     * Method called to get the audio track label
     *
     * @param audioTrack The audio track
     * @return The track label
     */
    fun getAudioTrackName(audioTrack: AudioTrack): String?

    /**
     * Method called to get the subtitle track label
     *
     * @param subscriptionTrack The subtitle track
     * @return The track label
     */
    fun getSubtitleTrackName(subscriptionTrack: SubtitleTrack): String?
}
