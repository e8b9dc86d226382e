package subtitle

import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole

import media.tracks.TrackSource

/**
 * Combines choosing subtitle tracks with exposing them as a track source.
 */
interface SubtitleTrackSupport :
    SubtitleTrackGroup,
    TrackSource<SubtitleTrack> {

    /**
     * Set the preferred role for subtitle track selection.
     *
     * @param role The preferred [SubtitleRole].
     */
    fun setSubtitleRole(role: SubtitleRole)
}
