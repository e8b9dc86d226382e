/*
 * Implements LiveUnitFactory: each createLiveLayout call builds a new LiveTaggingTracker from the
 * shared PlayerCallback, the service and the live unit's tvProgram.
 */
package fr.m6.m6replay.media.reporter.analytics

import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.PlayableLiveUnit
import app.layout.factory.LiveUnitFactory
import app.layout.factory.PlayerStateListener
import app.events.PlayerCallback
import app.tagging2.LiveTaggingTracker

class LegacyLiveAnalyticsReporterFactory(
    private val legacyLiveTaggingPlan: PlayerCallback
) : LiveUnitFactory {

    override fun createLiveLayout(
        service: Service,
        liveUnit: PlayableLiveUnit
    ): PlayerStateListener {
        return LiveTaggingTracker(legacyLiveTaggingPlan, service, liveUnit.tvProgram)
    }

    /**
     * No state is kept between layouts, so release does nothing.
     */
    override fun release() {}
}
