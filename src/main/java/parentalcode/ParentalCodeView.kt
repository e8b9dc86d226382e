package parentalcode

/**
 * A view that asks for the parental code. What is typed goes to the Callback; the one driving the
 * check answers with loading, an error, or the keyboard.
 */
interface ParentalCodeView {
    interface Callback {
        fun onCodeEntered(code: String)
    }

    fun setCallback(callback: Callback?)

    fun showKeyboard()

    fun hideKeyboard()

    fun showError(error: String)

    fun showLoading()

    fun hideLoading()
}
