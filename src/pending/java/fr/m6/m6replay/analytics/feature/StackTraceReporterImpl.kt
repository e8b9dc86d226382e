package fr.m6.m6replay.analytics.feature

import app.account.ErrorLogger
import app.events.StackTraceTaggingPlan

class StackTraceReporterImpl(private val taggingPlan: StackTraceTaggingPlan) : ErrorLogger {

    /**
     * The metadata goes to the tagging plan unchanged, alongside the throwable.
     */
    override fun logError(throwable: Throwable, metadata: Map<String, Any>) {
        taggingPlan.onException(throwable, metadata)
    }

}
