/*
 * Implements VideoFactory by giving each video item a new LayoutInvalidationListener that shares
 * the one Callback passed to the constructor; the entity, video and uri arguments are not used.
 */
package fr.m6.m6replay.media.reporter

import android.net.Uri
import com.obnomex.component.layout.model.VideoItem
import app.layout.factory.LayoutInvalidationListener
import app.layout.factory.PlayerStateListener
import app.layout.factory.VideoFactory
import timing.Callback

class ReplayLayoutReporterFactory(private val layoutInvalidationTimeReporter: Callback) :
    VideoFactory {

    override fun createVideoItemLayout(
        entityType: String?,
        entityId: String?,
        videoItem: VideoItem,
        detailUri: Uri
    ): PlayerStateListener {
        return LayoutInvalidationListener(
            layoutInvalidationTimeReporter,
        )
    }

    /**
     * The factory keeps no per-item state, so release has nothing to free.
     */
    override fun release() {}
}
