package media.tracks

import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import player.subtitletrack.PlayerEvent
import player.subtitletrack.SubtitleTrackSupport

/**
 * Subtitle source with no tracks; setting a subtitle role has no effect.
 */
internal class EmptySubtitleTrackSource : BaseTrackSource<PlayerEvent>(), SubtitleTrackSupport {
    override fun setSubtitleRole(role: SubtitleRole) = Unit
}
