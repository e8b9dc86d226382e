/*
 * Provides every text that the subscribe warnings show, keeping the warning logic free of Android
 * resources so that tests can supply fixed strings instead.
 */
package fr.m6.m6replay.feature.premium.presentation.offers

interface PremiumOffersSubscribeWarningResourceManager {
    val csaUnavailableErrorTitle: String
    val csaUnavailableErrorMessage: String
    val geolocMediaErrorTitle: String
    val geolocMediaErrorMessage: String
    val geolocPackErrorMessage: String
    val subscriptionTransferTitle: String
    val subscriptionTransferMessage: String
    val cancel: String
    val ok: String
    val okContinue: String

    fun getUserNotSubscribedMessage(offerName: String): String
}
