/*
 * Supplies error text for subscription failures, per result code or generic; either may be null.
 */
package fr.m6.m6replay.feature.premium.presentation.parent

interface PremiumSubscriptionResourceManager {
    fun getErrorMessage(resultCode: Int): String?

    fun getGenericErrorMessage(): String?
}
