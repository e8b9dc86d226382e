package fr.m6.m6replay.feature.time.api

import io.reactivex.Completable
import java.util.TimeZone

/**
 * A ClockRepository whose currentTimeMillis can be aligned with server time through synchronize;
 * isSynchronized reports whether that has happened.
 */
interface TimeRepository : ClockRepository {
    /**
     * Indicates whether this clock is synchronized or not with the server time.
     */
    val isSynchronized: Boolean

    /**
     * Set the server zone id.
     */
    var serverTimeZone: TimeZone

    /**
     * Set the local zone id.
     */
    var localTimeZone: TimeZone

    /**
     * Synchronize the [currentTimeMillis] clock with the server time.
     */
    fun synchronize(): Completable
}
