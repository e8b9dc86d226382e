package fr.m6.m6replay.component.refresh

import clock.Clock
import e20.d_2
import timing.Callback
import timing.TimestampSource

@d_2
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
