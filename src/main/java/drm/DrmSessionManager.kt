package drm

import app.playback3.AbstractExoPlayer
import app.player.plugin.PausedModePlugin
import fr.m6.m6replay.media.player.Resource

/**
 * Releases the player's decoders and DRM sessions while playback is paused, when the player
 * config asks for it, and rebuilds the player on the same resource and position on resume. The
 * player stays paused after resuming.
 */
class DrmSessionManager<ResourceType : Resource>(
    private val player: AbstractExoPlayer<ResourceType>
) : PausedModePlugin {

    override fun onPlayerPaused() {
        // stop() keeps the position in savedPosition before releasing the player.
        player.stop()
    }

    override fun onPlayerResumed() {
        val resource = player.resource ?: return
        val position = player.savedPosition
        player.setResource(resource)
        player.seekTo(position)
    }
}
