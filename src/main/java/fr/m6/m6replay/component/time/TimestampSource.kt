package fr.m6.m6replay.component.time

import io.reactivex.Observable

/**
 * A time source that can be used to consume timestamps.
 */
interface TimestampSource {
    /**
     * The time source's current time in Unix epoch milliseconds.
     */
    val currentTimestamp: Long

    /**
     * The observable stream of timestamps.
     */
    val timestamps: Observable<Long>
}
