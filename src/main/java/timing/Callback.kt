/*
 * Listener interface with a single method, onElapsed, returning nothing.
 */
package timing

interface Callback {
    fun onElapsed()
}
