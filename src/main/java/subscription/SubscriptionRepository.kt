/*
 * Each call answers through an Rx Single, so a caller gets one success value or one error per
 * call. The two receipt calls yield a ReceiptCheckSuccess, and the two list calls yield the user's
 * products or subscriptions as a whole list, with no paging.
 */
package subscription

import app.authentication.model.AuthenticationUserInfoBase
import app.authentication.model.GigyaAuthenticatedUserInfo
import fr.m6.m6replay.feature.premium.data.subscription.model.Product
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription
import io.reactivex.rxjava3.core.Single
import purchase.ReceiptCheckSuccess

/**
 * The premium server's subscription calls, without any local state. SubscriptionRepository2 keeps
 * the user's subscriptions and products on top of it.
 */
interface SubscriptionRepository {

    /**
     * Needs a non-null Gigya user, unlike validateReceipt. The offer, variant id and psp code name
     * what the receipt pays for.
     */
    fun subscribe(
        premiumAuthenticatedUserInfo: GigyaAuthenticatedUserInfo,
        offer: SubscribableOffer,
        variantId: String,
        pspCode: String,
        receipt: String,
        preferTestSandbox: Boolean,
        isJoker: Boolean,
        useStripeAndroid: Boolean
    ): Single<ReceiptCheckSuccess>

    /**
     * Both the user and the store code may be null here; only the receipt string is required.
     */
    fun validateReceipt(
        authenticatedUserInfo: GigyaAuthenticatedUserInfo?,
        storeCode: String?,
        receipt: String
    ): Single<ReceiptCheckSuccess>

    /**
     * Takes the wider AuthenticationUserInfoBase, not the Gigya type that the receipt calls
     * require.
     */
    fun getProducts(authenticatedUserInfo: AuthenticationUserInfoBase): Single<List<Product>>

    /**
     * Takes the same base user info as getProducts and returns the subscriptions as one list.
     */
    fun getSubscriptions(authenticatedUserInfo: AuthenticationUserInfoBase): Single<List<Subscription>>
}
