/*
 * Callbacks for the retry, dismiss and confirm actions of an error view.
 */
package ui.status

interface ErrorViewListener {
    fun onRetry()

    fun onDismiss()

    fun onConfirm()
}
