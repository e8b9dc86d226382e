/*
 * Models the reset-password screen as idle, loading, success holding the e-mail, or error holding
 * its cause.
 */
package fr.m6.m6replay.feature.resetpassword

sealed class ResetPasswordState {

    object Idle : ResetPasswordState()
    object Loading : ResetPasswordState()
    class Success(val email: String) : ResetPasswordState()
    class Error(val exception: Throwable) : ResetPasswordState()
}
