/*
 * Lets callers toggle a progress display and button enablement, and reset the view.
 */
package ui2

interface ViewController {
    fun showProgress(show: Boolean)
    fun setButtonsEnabled(enabled: Boolean)

    fun reset()
}
