/*
 * Calls every registered listener at a fixed interval with the time elapsed since start, by
 * reposting one Runnable on a Handler. The running flag gates both rescheduling and delivery, so
 * stop takes effect even if a tick is already queued.
 */
package app.tracking

import android.os.Handler
import android.os.Looper

internal class RepeatingTimer(
        listener: TickListener,
        private val intervalMs: Long
) {

    internal interface TickListener {
        fun onTick(elapsedMs: Long)
    }

    private var running = false
    private val listeners: MutableList<TickListener> = ArrayList(1)

    internal val clock: PausableTimer = PausableTimer()
    /**
     * Uses the calling thread's looper when it has one, otherwise the main looper; ticks run on
     * that thread.
     */
    private val handler: Handler = (if (Looper.myLooper() == null) null else Handler())
            ?: Handler(Looper.getMainLooper())

    init {
        listeners.add(listener)
    }

    // Reschedules itself while running and reports the elapsed time to every listener
    private val tickRunnable: Runnable = Runnable {
        if (running) {
            // The next tick is queued before listeners run, so a listener calling stop still
            // cancels it via removeCallbacks.
            handler.postDelayed(tickRunnable, intervalMs)
            val elapsed = clock.elapsedMs(false)
            listeners.forEach {
                it.onTick(elapsed)
            }
        }
    }

    fun start() {
        if (!running) {
            running = true
            // Each start restarts the clock, so elapsed values count from the latest start.
            clock.start()
            handler.postDelayed(tickRunnable, intervalMs)
            AppLogger.info("Timer started: every $intervalMs ms")
        }
    }

    fun stop() {
        if (running) {
            running = false
            handler.removeCallbacks(tickRunnable)
        }
    }

}
