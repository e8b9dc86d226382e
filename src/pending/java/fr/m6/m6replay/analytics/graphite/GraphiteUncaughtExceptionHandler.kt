package fr.m6.m6replay.analytics.graphite

import java.lang.Thread.UncaughtExceptionHandler

import kotlin.system.exitProcess

class GraphiteUncaughtExceptionHandler(
        val nextHandler: UncaughtExceptionHandler?,
        val logger: GraphiteLogger,
        val fatalErrorNode: String)
    : UncaughtExceptionHandler {

    /**
     * blockingAwait holds this thread until the hit is sent or fails, so the report finishes
     * before the process goes away.
     */
    fun reportToGraphite(throwable: Throwable) {
        // Build node
        val node = concat(fatalErrorNode, throwable.javaClass.name)
        val fullNode = logger.withBaseNode(node)

        // Log crash
        logger.server.api
                .sendIncrement(fullNode, logger.computeToken(fullNode, 1L))
                .blockingAwait()
    }

    /**
     * Installed as a JVM uncaught exception handler. It reports the crash first, then hands the
     * throwable on.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Reporting failures are swallowed so that the finally block always delegates, or exits
        // with status 1 when no next handler exists.
        try {
            // Log fatal error
            reportToGraphite(throwable)

        } catch (_: Exception) {
            // Ignore any crashes
        } finally {
            // Call other handler, or halt the process when there is none
            nextHandler?.uncaughtException(thread, throwable) ?: exitProcess(1)
        }
    }
}
