/*
 * Declares onStart and onStop hooks for objects tied to a start and stop lifecycle.
 */
package app.mvp

interface LifecycleCallbacks {
    fun onStart()

    fun onStop()
}
