/*
 * Supplies the logout dialog's texts; the confirmation message is built from the user's email.
 */
package fr.m6.m6replay.feature.logout.presentation

interface LogoutResourceManager {
    val negativeButtonText: String
    val positiveButtonText: String
    val errorContentMessage: String
    val errorButtonText: String
    fun getDialogMessage(email: String): String

}
