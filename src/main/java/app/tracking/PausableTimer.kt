/*
 * Measures elapsed milliseconds from a monotonic clock, with start, pause and reset controlling
 * its state. Callers must call start first; elapsed time runs from startTime to stopTime, or to
 * now while not stopped, adjusted by accumulated. pause fixes stopTime so later reads stay frozen.
 */
package app.tracking

internal class PausableTimer {

    private class Clock {
        fun nowMs(): Long {
            // nanoTime is monotonic, so wall-clock changes do not affect measured intervals.
            return System.nanoTime() / 1_000_000L
        }
    }

    companion object {
        private val clock: Clock = Clock()

        internal fun now(): Long {
            return clock.nowMs()
        }
    }

    private var startTime: Long? = null
    private var stopTime: Long? = null
    private var pausedAt: Long? = null
    private var accumulated: Long = 0

    fun copy(): PausableTimer {
        return PausableTimer().also { copy ->
            copy.startTime = startTime
            copy.stopTime = stopTime
            copy.pausedAt = pausedAt
            copy.accumulated = accumulated
        }
    }

    /**
     * Returns -1 before start. Started at 1000 and read at 1500, it gives 500; after a pause at
     * 1500, later reads still give 500 because stopTime is fixed.
     */
    fun elapsedMs(pause: Boolean): Long {
        val now = clock.nowMs()
        val localStartTime = startTime ?: return -1

        // The stopTime check stops the recursion when pause calls back here with pause set to
        // true.
        if (pause && stopTime == null) {
            pause()
        }

        val diff = (pausedAt?.let { now - it } ?: 0)
        val netAccumulated = accumulated - diff
        val localStopTime = stopTime ?: now
        val totalTime = netAccumulated + (localStopTime - localStartTime)

        return totalTime
    }

    fun reset() {
        startTime = null
        stopTime = null
        pausedAt = null
        accumulated = 0
    }

    fun start() {
        startTime = clock.nowMs()
        stopTime = null
        accumulated = 0
    }

    fun pause(): Long {
        // update pause time
        pausedAt?.let {
            accumulated -= clock.nowMs() - (pausedAt ?: 0)
        }

        pausedAt = null
        stopTime = clock.nowMs()
        return elapsedMs(true)
    }
}
