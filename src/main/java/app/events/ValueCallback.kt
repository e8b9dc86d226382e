/*
 * Notified when a typed value changes, with a positive flag and an index.
 */
package app.events

interface ValueCallback {
    fun onValueChanged(type: String, positive: Boolean, index: Int)
}
