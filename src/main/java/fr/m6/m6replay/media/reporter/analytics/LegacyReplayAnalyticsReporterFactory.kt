/*
 * Implements MediaUnitFactory: each createMediaLayout call returns a new ReplayTaggingTracker
 * built from the shared ReplayPlayerCallback.
 */
package fr.m6.m6replay.media.reporter.analytics

import android.content.Context
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.MediaUnit
import app.layout.factory.MediaUnitFactory
import app.layout.factory.PlayerStateListener
import app.events.ReplayPlayerCallback
import app.tagging2.ReplayTaggingTracker

class LegacyReplayAnalyticsReporterFactory(
    private val taggingPlan: ReplayPlayerCallback
) : MediaUnitFactory {

    override fun createMediaLayout(
        context: Context?,
        mediaUnit: MediaUnit,
        service: Service?,
        isPlayable: Boolean,
    ): PlayerStateListener {
        // The context is not passed on; a null service and the isPlayable flag reach the tracker
        // as given.
        return ReplayTaggingTracker(taggingPlan, mediaUnit, service, isPlayable)
    }

    override fun release() {}
}
