/*
 * Supplies milliseconds since boot, including deep sleep, from SystemClock.elapsedRealtime.
 */
package fr.m6.m6replay.feature.layout.usecase

import android.os.SystemClock

class AndroidElapsedRealtimeUseCase : ElapsedRealtimeUseCase {
    override fun execute(): Long = SystemClock.elapsedRealtime()
}
