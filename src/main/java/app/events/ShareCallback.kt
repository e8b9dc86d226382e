/*
 * Share flow signals for start and failure by type, and completion.
 */
package app.events

interface ShareCallback {
    fun onShareCompleted()
    fun onShareStarted(type: String)
    fun onShareFailed(type: String)
}
