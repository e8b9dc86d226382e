/*
 * Shows either a titled message or a short toast text to the user.
 */
package app.account

interface MessageDisplay {
    fun showMessage(title: String, message: String)

    fun showToast(message: String)
}
