package app.policy

import android.content.Context
import androidx.core.content.edit
import app.time.TimeRepository
import java.time.Duration
import java.time.Instant

/**
 * Base class for capping policies based on elapsed time between one event occurring and the next.
 */

abstract class ElapsedTimeCapping(context : Context, private val timeRepository: TimeRepository) : Capping {

    /**
     * Key under which recordFreeze stores the start; cappings returning the same key share one
     * freeze.
     */
    abstract fun getPreferenceKey() : String
    abstract fun getFreezeDuration() : Duration

    /**
     * SharedPreferences where the time of the last freeze is recorded.
     */
    private val sharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * Tells whether current freeze period (possibly zero) ends strictly before current time
     * plus the given duration.
     */
    override fun isFrozenFor(duration: Duration) : Boolean {
        // With nothing stored, the start is the epoch, so the freeze ended long ago.
        val freezeStart = Instant.ofEpochMilli(sharedPreferences.getLong(getPreferenceKey(), 0L))
        val freezeEnd = freezeStart.plus(getFreezeDuration())
        val criticalTime = Instant.ofEpochMilli(timeRepository.currentTimeMillis()).plus(duration)
        // Example: start 1000s, freeze 60s, now 1050s, duration 5s; end 1060s is not before 1055s,
        // so false.
        return freezeEnd.isBefore(criticalTime)
    }

    /**
     * Tells whether current freeze period (possibly zero) ended strictly before current time.
     */
    override fun isFrozen() : Boolean {
        return isFrozenFor(Duration.ZERO)
    }

    /**
     * Starts a new freeze period by storing current time.
     */
    override fun recordFreeze() {
        // Stored as epoch milliseconds, the unit isFrozenFor reads back.
        val timestamp = Instant.ofEpochMilli(timeRepository.currentTimeMillis())
        sharedPreferences.edit {
            putLong(getPreferenceKey(), timestamp.toEpochMilli())
        }
    }
}
