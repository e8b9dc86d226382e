/*
 * A contract for recording a throwable, possibly null, with optional key-value context.
 */
package app.account

interface ErrorLogger {
    fun logError(th: Throwable?, additionalParams: Map<String, Any?>?)
}
