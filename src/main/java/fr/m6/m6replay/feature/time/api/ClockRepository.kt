package fr.m6.m6replay.feature.time.api

/**
 * Abstraction over the time source, so a server-aligned clock can replace the device clock.
 */
interface ClockRepository {
    /**
     * Returns the current time in milliseconds.
     */
    fun currentTimeMillis(): Long
}
