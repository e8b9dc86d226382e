/*
 * Receives login outcomes: success with a new-account flag, or cancellation or error with a
 * message.
 */
package auth.callback

interface AuthCallback {

    fun onLoginResult(isSuccessful: Boolean, isNewAccount: Boolean, errorMessage: String)

    fun onLoginError(isCanceled: Boolean, isError: Boolean, message: String)
}
