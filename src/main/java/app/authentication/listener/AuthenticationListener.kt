/*
 * Callback contract for the outcome of an authentication attempt: an error message, a
 * cancellation, or a success carrying uid, token and token timestamp.
 */
package app.authentication.listener

interface AuthenticationListener {
    fun onError(error: String)

    fun onCancel()

    fun onSuccess(uid: String, token: String, tokenTimestamp: String)
}
