package logging

import android.util.Log

/**
 * A log message's level; [value] is the matching android.util.Log priority, so a higher value is
 * more severe.
 */
enum class LogLevel(val value: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR)
}
