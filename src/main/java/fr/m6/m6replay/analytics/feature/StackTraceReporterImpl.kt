package fr.m6.m6replay.analytics.feature

import app.account.ErrorLogger
import app.events.ExceptionCallback

class StackTraceReporterImpl(private val taggingPlan: ExceptionCallback) : ErrorLogger {

    /**
     * The metadata goes to the tagging plan unchanged, alongside the throwable; without a
     * throwable there is nothing to report.
     */
    @Suppress("UNCHECKED_CAST")
    override fun logError(throwable: Throwable?, metadata: Map<String, Any?>?) {
        taggingPlan.onException(throwable ?: return, metadata.orEmpty() as Map<String, Any>)
    }

}
