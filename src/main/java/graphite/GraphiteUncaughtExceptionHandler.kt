/*
 * Reports each uncaught exception as a Graphite counter increment and waits for the call to
 * finish. It then hands the exception to the previous handler, or exits with status 1 if there is
 * none. For an IllegalStateException the metric is
 * client.frontend_fatal_error_total.java.lang.IllegalStateException before prefixing.
 */
package graphite

import fr.m6.m6replay.analytics.graphite.GraphiteLogger
import kotlin.system.exitProcess

class GraphiteUncaughtExceptionHandler(
    private val delegate: Thread.UncaughtExceptionHandler?,
    private val graphiteLogger: GraphiteLogger
) : Thread.UncaughtExceptionHandler {
    private val errorMetricName = "client.frontend_fatal_error_total"
    private fun reportError(throwable: Throwable) = with(graphiteLogger) {
        val path = prefixedName(listOf(errorMetricName, throwable.javaClass.name).joinToString("."))
        server.service.increment(path, computeHash(path, 1L)).blockingAwait()
    }

    private fun notifyDelegate(thread: Thread, ex: Throwable) {
        delegate?.uncaughtException(thread, ex) ?: exitProcess(1)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            reportError(ex)
        } catch (ex: Exception) {
            // suppress
        } finally {
            // Runs even when reporting fails, and passes on the original throwable.
            notifyDelegate(thread, ex)
        }
    }
}
