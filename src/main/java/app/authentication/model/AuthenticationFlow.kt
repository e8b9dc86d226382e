package app.authentication.model

import m30.a0

interface AuthenticationFlow {

    /**
     * A fun interface, so callers can pass a lambda as the completion callback.
     */
    fun interface AuthenticationCallback {
        fun onComplete()
    }

    fun authenticate(request: a0, listener: a0.a_2): Boolean

    fun onAuthenticated(callback: AuthenticationCallback)
}
