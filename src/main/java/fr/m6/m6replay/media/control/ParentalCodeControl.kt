package fr.m6.m6replay.media.control

/**
 * Parental code control.
 */
interface ParentalCodeControl : QueueItemControl {
    /** Shows the keyboard to input code. */
    fun showKeyboard()

    /** Hides the keyboard to input code. */
    fun hideKeyboard()

    /**
     * Shows an error message.
     *
     * @param message The reason of the error.
     */
    fun showError(message: String)

    /** Shows a progress bar. */
    fun showLoading()

    /** Hides a progress bar. */
    fun hideLoading()

    /**
     * Adds a listener to the [ParentalCodeControl].
     *
     * @param listener The [CodeInputListener].
     */
    fun setCodeInputListener(listener: CodeInputListener?)

    /** Input code listener. */
    interface CodeInputListener {
        /**
         * Called when the user inputs a code.
         *
         * @param code The code the user has put in.
         */
        fun onInputCode(code: String)
    }
}
