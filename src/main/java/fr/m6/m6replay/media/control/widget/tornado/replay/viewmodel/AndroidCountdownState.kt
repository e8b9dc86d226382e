/*
 * Countdown timer kept as an absolute end time on the elapsed-realtime clock, so the remaining
 * time is computed on each read rather than ticked. Pausing freezes a reference time, and resuming
 * pushes the end forward by the paused span; zero in either field means unset.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel

import android.os.SystemClock.elapsedRealtime

import kotlin.math.max

internal class AndroidCountdownState : CountdownState {

    override var duration: Long = 0
    var countdownEndElapsedRealTime: Long = 0
    var pausedCompleteElapsedRealTime: Long = 0

    override val remainingTime: Long
        get() =
            max(
                0L,
                if (countdownEndElapsedRealTime > 0) countdownEndElapsedRealTime - (if (pausedCompleteElapsedRealTime > 0) pausedCompleteElapsedRealTime else elapsedRealtime()) else 0L
            )

    override fun start(duration: Long) {
        this.duration = duration
        countdownEndElapsedRealTime = elapsedRealtime() + duration
    }

    override fun stop() {
        duration = 0
        countdownEndElapsedRealTime = 0
        pausedCompleteElapsedRealTime = 0
    }

    override fun pause() {
        if (countdownEndElapsedRealTime > 0 && pausedCompleteElapsedRealTime == 0L) {
            pausedCompleteElapsedRealTime = elapsedRealtime()
        }
    }

    override fun resume() {
        if (countdownEndElapsedRealTime > 0 && pausedCompleteElapsedRealTime > 0) {
            // Example: end at 30000, paused at 20000, resumed at 25000 gives a new end of 35000,
            // keeping 10000 remaining.
            countdownEndElapsedRealTime += elapsedRealtime() - pausedCompleteElapsedRealTime
            pausedCompleteElapsedRealTime = 0
        }
    }
}
