/*
 * Sends counters and timings to Graphite through GraphiteServer's service, prefixing each name
 * with the configured base node. Each request is signed with the MD5 hex of name, value and secret
 * key, so a count for "n" under base "b" hashes "b.n1" plus the key. Requests are fire-and-forget
 * subscriptions.
 */
package fr.m6.m6replay.analytics.graphite

import com.obnomex.utils.time.StopWatch
import app.util2.DigestUtils
import fr.m6.m6replay.analytics.graphite.api.GraphiteServer
import graphite.GraphiteConfig
import javax.inject.Inject

class GraphiteLogger @Inject internal constructor(
    val server: GraphiteServer,
    val stopWatch: StopWatch,
    private val graphiteConfig: GraphiteConfig
) {
    fun logCount(name: String) {
        val testName = prefixedName(name)
        val hash = computeHash(testName, 1)
        server.service.increment(testName, hash)
            .subscribe()
    }

    fun logTiming(name: String) {
        val testName = prefixedName(name)
        // Sends nothing when the shared StopWatch returns null for this prefixed name.
        val elapsed = stopWatch.stop(testName) ?: return
        val hash = computeHash(testName, elapsed.toMillis())
        server.service.getTimer(testName, elapsed.toMillis(), hash)
            .subscribe()
    }

    fun computeHash(name: String?, value: Long): String {
        return String(DigestUtils.toHex(DigestUtils.digest("MD5", name + value + graphiteConfig.secretKey)))
    }

    fun prefixedName(name: String): String {
        return graphiteConfig.baseNode + '.' + name
    }
}
