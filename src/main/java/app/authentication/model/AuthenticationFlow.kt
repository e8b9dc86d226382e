/*
 * Contract for an authentication step. authenticate takes an OkHttp request and a Request.Builder
 * and returns a Boolean, and onAuthenticated takes a single-method completion callback.
 */
package app.authentication.model

import okhttp3.Request

interface AuthenticationFlow {

    fun interface AuthenticationCallback {
        fun onComplete()
    }

    fun authenticate(request: Request, listener: Request.Builder): Boolean

    fun onAuthenticated(callback: AuthenticationCallback)
}
