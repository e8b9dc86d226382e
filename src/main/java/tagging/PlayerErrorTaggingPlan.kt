package tagging

import fr.m6.m6replay.media.player.MediaPlayerError

/**
 * Reports errors shown by the player for an entity.
 */
interface PlayerErrorTaggingPlan {
    fun reportPlayerError(entityType: String, entityId: String, e: MediaPlayerError)
}
