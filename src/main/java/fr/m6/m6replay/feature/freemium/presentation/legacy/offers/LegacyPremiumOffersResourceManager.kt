/*
 * Supplies display strings for the premium offers screen. priceAfterTrial and
 * needToBeSubscribedForService build text from their arguments; every other method takes no
 * arguments.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

interface LegacyPremiumOffersResourceManager {
    fun getSubscribeFreeTrialText(): String
    fun priceAfterTrial(price: String, trialPeriod: String): String
    fun getSubscribeWithPriceText(): String
    fun getRestoreWithPriceText(): String
    fun getSubscribeCouponText(): String
    fun needToBeSubscribedForService(serviceName: String): String
    fun getCurrentOfferText(): String
    fun getGenericErrorMessage(): String
    fun getTerms(): String
    fun getAlreadyHaveAccount(): String
    fun getRetrieveText(): String
    fun getHeaderTitle(): String
}
