/*
 * Signals for loading, loaded, dismiss and retry states, none taking arguments.
 */
package app.events

interface LifecycleCallback {
    fun onLoading()
    fun onLoaded()
    fun onDismiss()
    fun onRetry()
}
