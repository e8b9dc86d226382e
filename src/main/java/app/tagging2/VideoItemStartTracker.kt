/*
 * On attach, calls onErrorDismissed for the entity with the video item's action analytics, or null
 * when the item has no action.
 */
package app.tagging2

import app.events.ErrorTrackingCallback
import app.layout.factory.BasePlayerStateListener
import com.obnomex.component.layout.model.VideoItem
import fr.m6.m6replay.media.player.PlayerState

class VideoItemStartTracker(
    private val playerTaggingPlan: ErrorTrackingCallback,
    private val entityType: String,
    private val entityId: String,
    private val videoItem: VideoItem
) : BasePlayerStateListener(false) {

    override fun attach(state: PlayerState) {
        super.attach(state)

        playerTaggingPlan.onErrorDismissed(entityType, entityId, videoItem.action?.analytics)
    }
}
