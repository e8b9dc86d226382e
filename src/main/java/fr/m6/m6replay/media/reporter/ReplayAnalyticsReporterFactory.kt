/*
 * Builds a ReplayReporter from the tagging plan given at construction plus the media unit, the
 * nullable service and the proactiveRestart flag.
 */
package fr.m6.m6replay.media.reporter

import android.content.Context
import fr.m6.m6replay.analytics.TaggingPlan
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.MediaUnit

class ReplayAnalyticsReporterFactory(
    private val taggingPlan: TaggingPlan
) : ReplayReporterFactory {

    override fun create(
        context: Context,
        mediaUnit: MediaUnit,
        service: Service?,
        proactiveRestart: Boolean
    ): Reporter {
        return ReplayReporter(taggingPlan, mediaUnit, service, proactiveRestart)
    }
}
