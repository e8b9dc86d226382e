/*
 * On attach, calls onErrorDismissed for the entity with the current item's action analytics; each
 * onVideoItemSelected replaces the stored item and calls onErrorRetried with the new item's
 * analytics, so later attaches report the latest selected item.
 */
package app.tagging2

import app.events.ErrorTrackingCallback
import app.layout.factory.BasePlayerStateListener
import app.layout.factory.VideoItemListener
import com.obnomex.component.layout.model.VideoItem
import fr.m6.m6replay.media.player.PlayerState

class VideoItemUpdatableTracker(
    private val playerTaggingPlan: ErrorTrackingCallback,
    private val entityType: String,
    private val entityId: String,
    videoItem: VideoItem
) : BasePlayerStateListener(false), VideoItemListener {

    private var videoItem: VideoItem = videoItem

    override fun attach(state: PlayerState) {
        super.attach(state)

        playerTaggingPlan.onErrorDismissed(entityType, entityId, videoItem.action?.analytics)
    }

    override fun onVideoItemSelected(videoItem: VideoItem) {
        this.videoItem = videoItem

        playerTaggingPlan.onErrorRetried(entityType, entityId, videoItem.action?.analytics)
    }
}
