/*
 * Builds a new LiveEstatReporter from the video item and its uri on every call and returns it as
 * the player state listener; entityType and entityId are ignored, and release has nothing to free.
 */
package com.obnomex.player.reporter.estat

import android.net.Uri
import com.obnomex.component.layout.model.VideoItem
import app.layout.factory.PlayerStateListener
import app.layout.factory.VideoFactory
import app.player.reporter.LiveEstatReporter

class LiveEstatReporterFactory : VideoFactory {
    override fun createVideoItemLayout(
        entityType: String?,
        entityId: String?,
        videoItem: VideoItem,
        uri: Uri
    ): PlayerStateListener {
        return LiveEstatReporter(videoItem, uri)
    }

    override fun release() {
        // Do nothing
    }
}
