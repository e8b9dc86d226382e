/*
 * Callbacks for starting, pausing and stopping, with release inherited from Releasable.
 */
package app.presentation

interface ControllerActions : Releasable {
    fun onStart()
    fun onPause()
    fun onStop()
}
