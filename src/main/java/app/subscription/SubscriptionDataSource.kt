/*
 * Abstracts the subscription data layer. Operators come back synchronously, while products, offer
 * ids and user subscriptions come as RxJava Singles and accept any authenticated user info.
 * Receipt checks and subscribing require GigyaAuthenticatedUserInfo together with a store code and
 * a purchase token.
 */
package app.subscription

import app.authentication.model.AuthenticationUserInfoBase
import app.authentication.model.GigyaAuthenticatedUserInfo
import fr.m6.m6replay.feature.premium.data.subscription.model.Product
import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.sso.data.model.Operator
import io.reactivex.rxjava3.core.Single
import purchase.ReceiptCheckSuccess

interface SubscriptionDataSource {

    fun getOperators(): List<Operator>

    fun fetchProducts(userInfo: AuthenticationUserInfoBase): Single<List<Product>>

    fun fetchSubscription(userInfo: GigyaAuthenticatedUserInfo, storeCode: String, purchaseToken: String): Single<ReceiptCheckSuccess>

    fun fetchOfferIds(userInfo: AuthenticationUserInfoBase): Single<List<String>>

    /**
     * Combines the offer, store code, purchase token and product id with three independent boolean
     * switches, and succeeds with the same ReceiptCheckSuccess type as fetchSubscription.
     */
    fun subscribe(userInfo: GigyaAuthenticatedUserInfo, minSubscribableOffer: SubscribableOffer, storeCode: String, purchaseToken: String, productId: String, sendReceipt: Boolean, verifyReceipt: Boolean, isUpgrade: Boolean): Single<ReceiptCheckSuccess>

    fun fetchUserSubscriptions(userInfo: AuthenticationUserInfoBase): Single<UserSubscriptions>
}
