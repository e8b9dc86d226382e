/*
 * Receives the outcome of an authentication flow: success, cancellation, or one of two failure
 * paths that each carry a throwable.
 */
package app.account

interface AuthCallback {
    fun onFailure(th: Throwable)

    fun onError(th: Throwable)

    fun onCancel()

    fun onSuccess()
}
