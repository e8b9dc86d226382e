/*
 * Countdown measured with SystemClock.elapsedRealtime, which is monotonic. An endTime of 0 means
 * no countdown is running and a pausedAt of 0 means not paused, so start, stop and resume keep
 * those sentinels consistent. Remaining time is endTime minus now, clamped at 0.
 */
package countdown

import android.os.SystemClock
import kotlin.math.max

class CountdownTimer : Countdown {

    private var endTime: Long = 0L

    private var pausedAt: Long = 0L

    private var duration: Long = 0L

    override fun start(duration: Long) {
        this.duration = duration
        endTime = SystemClock.elapsedRealtime() + duration
        pausedAt = 0L
    }

    override fun stop() {
        duration = 0
        endTime = 0L
        pausedAt = 0L
    }

    override fun pause() {
        if (endTime > 0 && pausedAt == 0L) {
            pausedAt = SystemClock.elapsedRealtime()
        }
    }

    override fun resume() {
        if (endTime > 0 && pausedAt > 0L) {
            // Shifts the end by the time spent paused: end 10000, paused at 4000, resumed at 7000
            // gives endTime 13000.
            endTime = SystemClock.elapsedRealtime() - pausedAt + endTime
            pausedAt = 0L
        }
    }

    override fun getRemaining(): Long {
        return max(
            0L, if (endTime > 0) {
                endTime - SystemClock.elapsedRealtime()
            } else {
                0L
            }
        )
    }

    override fun getDuration() = duration
}
