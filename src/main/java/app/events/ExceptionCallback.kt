/*
 * Receives a throwable with optional key/value context, empty when omitted.
 */
package app.events

interface ExceptionCallback {
    fun onException(throwable: Throwable, map: Map<String, Any> = emptyMap())
}
