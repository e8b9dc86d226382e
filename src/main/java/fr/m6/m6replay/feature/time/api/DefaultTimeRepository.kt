/*
 * Syncs with a time server once, then derives the current time from the elapsed realtime clock and
 * a stored offset. clock builds the server request under the lock and caches it, so concurrent
 * callers share one fetch. The cache is cleared on error so a later call can retry. Until a sync
 * succeeds, currentTimeMillis falls back to the device clock.
 */
package fr.m6.m6replay.feature.time.api

import android.os.SystemClock
import app.time.TimeRepository
import io.reactivex.rxjava3.core.Completable
import java.util.Random
import java.util.TimeZone
import java.util.concurrent.locks.ReentrantLock

class DefaultTimeRepository(
    private val timeServer: TimeServer
) : TimeRepository {
    @Volatile
    var synchronizedTime: Long? = null
    var timeObservable: Completable? = null
    // Difference between the elapsed realtime clock and the server time
    var elapsedOffset = 0L
    override var localTimeZone: TimeZone? = TimeZone.getDefault()
    override var serverTimeZone: TimeZone? = TimeZone.getDefault()
    val lock = ReentrantLock()
    /**
     * Example: server time 50,000 at elapsed 10,000 gives an offset of -40,000; at elapsed 12,000
     * this returns 52,000.
     */
    override fun currentTimeMillis(): Long =
        if (isClockSynced()) SystemClock.elapsedRealtime() - elapsedOffset else System.currentTimeMillis()

    override val clock: io.reactivex.rxjava3.core.Completable get() {
        if (!isClockSynced()) {
            lock.lock()
            try {
                if (!isClockSynced()) {
                    if (timeObservable == null) {
                        val requestId = Random().nextInt(Integer.MAX_VALUE)
                        val serverTimestamp = timeServer.service.fetchTime(requestId).map { it.timestamp }
                        val synced = serverTimestamp.doOnSuccess { serverTime: Long ->
                            synchronizedTime = serverTime
                            elapsedOffset = SystemClock.elapsedRealtime() - serverTime
                        }
                        // Clearing the field on error lets the next clock call build a fresh
                        // request, since the cached Completable would otherwise replay the
                        // failure.
                        val retryable = synced.doOnError { _: Throwable -> timeObservable = null }
                        timeObservable = retryable.ignoreElement().cache()
                    }
                    return timeObservable!!
                }
            } finally {
                lock.unlock()
            }
        }
        return Completable.complete()
    }

    override fun isClockSynced() = synchronizedTime != null
}
