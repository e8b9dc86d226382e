/*
 * Subtitle track source with no tracks; any subtitle role it is given is ignored.
 */
package media.tracks

import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import subtitle.SubtitleTrack
import subtitle.SubtitleTrackSupport

internal class EmptySubtitleTrackSource : BaseTrackSource<SubtitleTrack>(), SubtitleTrackSupport {
    override fun setSubtitleRole(role: SubtitleRole) = Unit
}
