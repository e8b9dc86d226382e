/*
 * Logging sink with one method per level; only the error and exception methods take a throwable,
 * and it may be null.
 */
package app.events

interface LogCallback {
    fun logError(message: String, throwable: Throwable?)
    fun logException(message: String, throwable: Throwable?)
    fun logVerbose(message: String)
    fun logInfo(message: String)
    fun logDebug(message: String)
    fun logEvent(message: String)
    fun logWarning(message: String)
    fun logTrace(message: String)
}
