/*
 * Implements VideoFactory for live items: each call builds a new VideoItemUpdatableTracker over
 * the shared ErrorTrackingCallback, so trackers never share per-item state.
 */
package fr.m6.m6replay.media.reporter.analytics

import android.net.Uri
import com.obnomex.component.layout.model.VideoItem
import app.layout.factory.PlayerStateListener
import app.layout.factory.VideoFactory
import app.events.ErrorTrackingCallback
import app.tagging2.VideoItemUpdatableTracker

class LiveAnalyticsReporterFactory(private val playerTaggingPlan: ErrorTrackingCallback) :
    VideoFactory {

    override fun createVideoItemLayout(
        entityType: String?,
        entityId: String?,
        videoItem: VideoItem,
        detailUri: Uri
    ): PlayerStateListener {
        // Null entityType or entityId become empty strings through orEmpty, so the tracker always
        // receives non-null ids; detailUri is not used.
        return VideoItemUpdatableTracker(
            playerTaggingPlan,
            entityType.orEmpty(),
            entityId.orEmpty(),
            videoItem,
        )
    }

    override fun release() {}
}
