/*
 * Declares the texts and the single flag a confirmation screen draws on: error messages, header
 * and footer texts, logged-in and logged-out messages and button labels. Implementations supply
 * every value.
 */
package fr.m6.m6replay.feature.premium.presentation.confirmation

interface PrileLorResourceManager {

    fun getExpiredErrorMessage(): String

    fun getGenericErrorMessage(): String

    fun getOrphanRetrieveErrorMessage(): String

    fun isZEnabled(): Boolean

    fun getHeaderTitle(): String

    fun getHeaderConflictTitle(): String

    fun getFooterText(): String

    fun getLoggedOutRegisterMessage(): String

    fun getLoggedOutLoginMessage(): String

    fun getLoggedInSingleContentMessage(): String

    fun getLoggedInAllContentMessage(): String

    /**
     * Takes a media name that the implementation places into the conflict message.
     */
    fun getLoggedConflictMessage(rideMediaName: String): String

    fun getLoggedOutLoginButtonText(): String

    fun getLoggedOutRegisterButtonText(): String

    fun getLoggedInGenericConflictButtonText(): String

    fun getLoggedInGenericButtonText(): String
}
