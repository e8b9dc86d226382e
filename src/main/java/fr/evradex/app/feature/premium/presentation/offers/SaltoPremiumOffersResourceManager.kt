/*
 * Lists the labels the premium offers screen reads, on top of the period methods inherited from
 * PeriodResourceManager; the Android implementation resolves them from app resources.
 */
package fr.evradex.app.feature.premium.presentation.offers

import fr.m6.m6replay.feature.premium.presentation.viewmodel.PeriodResourceManager

interface SaltoPremiumOffersResourceManager : PeriodResourceManager {
    fun getHeaderTitle(): String
    fun getCurrentOfferText(): String
    fun getSubscribeCouponText(): String
    fun getSubscribeInAppWithoutTrialText(): String
    fun getRetrieveText(): String
    fun getGenericErrorMessage(): String

    fun getLoginText(): String
    fun getLogoutText(): String
}
