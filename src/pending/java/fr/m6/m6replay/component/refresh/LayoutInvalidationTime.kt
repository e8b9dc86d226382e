package fr.m6.m6replay.component.refresh

import clock.Clock
import javax.inject.Singleton
import timing.Callback
import timing.TimestampSource

@Singleton
class LayoutInvalidationTime(private val elapsedRealtime: Clock) : TimestampSource, Callback {
    /**
     * Stays 0 until onElapsed runs for the first time.
     */
    private var timestamp: Long = 0L

    override fun onElapsed() {
        timestamp = elapsedRealtime()
    }

    override fun getTimestamp(): Long = timestamp
}
