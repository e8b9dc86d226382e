/*
 * Contract with one update notification and one boolean query, both left to implementers.
 */
package app.state

interface StateCallback {
    fun onUpdate()
    fun isEnabled(): Boolean
}
