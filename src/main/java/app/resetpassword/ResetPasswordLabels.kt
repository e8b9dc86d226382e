/*
 * Exposes three text getters: a title, a confirmation text and an error text.
 */
package app.resetpassword

interface ResetPasswordLabels {
    fun getTitle(): String
    fun getConfirmationText(): String
    fun getErrorText(): String
}
