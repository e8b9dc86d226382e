package app.subscription

import app.authentication.model.AuthenticationUserInfoBase
import app.authentication.model.GigyaAuthenticatedUserInfo
import fr.m6.m6replay.feature.premium.data.subscription.model.Product
import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.sso.data.model.Operator
import g10.t_2
import purchase.ReceiptCheckSuccess

interface SubscriptionDataSource {

    fun getOperators(): List<Operator>

    fun fetchProducts(userInfo: AuthenticationUserInfoBase): t_2<List<Product>>

    /**
     * Needs authenticated user info, while the product, offer and subscription lookups accept the
     * base type.
     */
    fun fetchSubscription(userInfo: GigyaAuthenticatedUserInfo, storeCode: String, purchaseToken: String): t_2<ReceiptCheckSuccess>

    fun fetchOfferIds(userInfo: AuthenticationUserInfoBase): t_2<List<String>>

    /**
     * The purchase is identified by storeCode, purchaseToken and productId. The three flags are
     * passed separately and are independent of each other.
     */
    fun subscribe(userInfo: GigyaAuthenticatedUserInfo, minSubscribableOffer: SubscribableOffer, storeCode: String, purchaseToken: String, productId: String, sendReceipt: Boolean, verifyReceipt: Boolean, isUpgrade: Boolean): t_2<ReceiptCheckSuccess>

    fun fetchUserSubscriptions(userInfo: AuthenticationUserInfoBase): t_2<UserSubscriptions>
}
