package com.obnomex.utils.time

import clock.Clock
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

class StopWatch(private val elapsedRealtime: Clock) {
    private val startTimes = ConcurrentHashMap<String, Long>()

    /** Records now as the start of tag, replacing an earlier start. */
    fun start(tag: String) {
        startTimes[tag] = elapsedRealtime()
    }

    /**
     * Null when the tag has no recorded start; removal makes a repeated stop return null.
     */
    fun stop(tag: String): Duration? {
        return startTimes.remove(tag)
            ?.let { Duration.ofMillis(elapsedRealtime() - it) }
    }
}
