package fr.m6.m6replay.media.player.plugin.track

import fr.m6.m6replay.media.player.plugin.sub.SubtitlesPlugin
import fr.m6.m6replay.media.player.plugin.sub.SubtitlesRole
import fr.m6.m6replay.media.player.plugin.sub.SubtitlesTrack

/**
 * Provides a general implementation of the [SubtitlesPlugin] when none is available.
 */
class UnsupportedSubtitlesPlugin : UnsupportedTrackPlugin<SubtitlesTrack>(), SubtitlesPlugin {
    /**
     * Nothing to configure, so the requested role is ignored.
     */
    override fun setPreferredSubtitlesRole(value: SubtitlesRole) {

    }
}
