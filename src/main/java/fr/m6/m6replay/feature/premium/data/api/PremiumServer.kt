/*
 * Declares the premium backend calls: six return a Single that delivers one result or an error,
 * while getSsoOperators returns its list directly.
 */
package fr.m6.m6replay.feature.premium.data.api

import app.authentication.model.AuthenticationUserInfoBase
import app.authentication.model.GigyaAuthenticatedUserInfo
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.premium.data.model.Product
import fr.m6.m6replay.feature.premium.data.model.ReceiptCheckSuccess
import fr.m6.m6replay.feature.premium.data.model.UserSubscriptions
import fr.m6.m6replay.feature.sso.data.model.Operator
import io.reactivex.Single

/**
 * The premium backend as PremiumProviderImpl sees it: offers, the user's subscriptions and
 * products, receipt checks and SSO operators. Bound to LegacyPremiumServer by ApplicationModule.
 */
interface PremiumServer {
    fun getOffers(): Single<List<Offer>>

    fun getUserSubscriptions(authenticatedUserInfo: AuthenticationUserInfoBase): Single<UserSubscriptions>

    /**
     * Unlike the other calls, this one returns a plain List, so the result is ready on the
     * caller's thread when the call returns.
     */
    fun getSsoOperators(): List<Operator>

    fun getUserProducts(authenticatedUserInfo: AuthenticationUserInfoBase): Single<List<Product>>

    /**
     * Takes the offer together with a variant id and a psp code, the same two keys that getVariant
     * and getPsp look up on an Offer.
     */
    fun checkReceipt(
        premiumAuthenticatedUserInfo: GigyaAuthenticatedUserInfo,
        offer: Offer,
        variantId: String,
        pspCode: String,
        receipt: String,
        isFreeTrial: Boolean,
        isIntroductoryOffer: Boolean,
        hasAttachedAllAccountOffer: Boolean
    ): Single<ReceiptCheckSuccess>

    fun checkPartnerReceipt(
        premiumAuthenticatedUserInfo: GigyaAuthenticatedUserInfo,
        storeCode: String,
        receipt: String
    ): Single<ReceiptCheckSuccess>

    /**
     * Gives the linked operators as plain strings, not the Operator objects that getSsoOperators
     * returns.
     */
    fun getLinkedSsoOperators(authenticatedUserInfo: AuthenticationUserInfoBase): Single<List<String>>
}
