/*
 * Supplies clock readings as milliseconds since boot, counting time spent in deep sleep.
 */
package com.obnomex.utils.time

import android.os.SystemClock
import clock.Clock

class AndroidElapsedRealtime : Clock {

    override fun invoke() = SystemClock.elapsedRealtime()
}
