/*
 * Stores the clock time of the latest onElapsed call. invalidationTime returns it, or 0 before any
 * call.
 */
package fr.m6.m6replay.component.refresh

import clock.Clock
import javax.inject.Singleton
import timing.Callback

@Singleton
class LayoutInvalidationTime(private val elapsedRealtime: Clock) : Callback {
    private var timestamp: Long = 0L

    override fun onElapsed() {
        timestamp = elapsedRealtime()
    }

    fun invalidationTime(): Long = timestamp
}
