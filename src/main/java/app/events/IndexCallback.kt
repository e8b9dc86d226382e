/*
 * Notified when an index changes or a type value is selected.
 */
package app.events

interface IndexCallback {
    fun onIndexChanged(index: Int)
    fun onIndexSelected(type: Int)
}
