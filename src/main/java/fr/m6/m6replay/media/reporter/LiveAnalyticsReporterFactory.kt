/*
 * Builds a LiveReporter for a live unit from the tagging plan given at construction, the service
 * and the unit's TV program.
 */
package fr.m6.m6replay.media.reporter

import fr.m6.m6replay.analytics.TaggingPlan
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.PlayableLiveUnit

class LiveAnalyticsReporterFactory(
    private val taggingPlan: TaggingPlan
) : LiveReporterFactory {

    override fun create(service: Service, liveUnit: PlayableLiveUnit): Reporter {
        return LiveReporter(taggingPlan, service, liveUnit.tvProgram)
    }
}
