package subscription

import android.content.BroadcastReceiver
import android.content.Context
import app.authentication.model.AuthenticationInfo
import app.authentication.model.GigyaAuthenticatedUserInfo
import fr.m6.m6replay.feature.premium.data.subscription.model.Product
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import purchase.ReceiptCheckSuccess
import java.util.Optional

/**
 * The user's subscriptions and products as last loaded from the premium server, kept in memory
 * and reloaded on every authentication change or refresh.
 */
interface SubscriptionRepository2 {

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

    fun validateReceipt(
        authenticatedUserInfo: GigyaAuthenticatedUserInfo?,
        storeCode: String?,
        receipt: String
    ): Single<ReceiptCheckSuccess>

    fun getProducts(): Collection<Product>

    fun hasProducts(): Boolean

    fun isRefreshing(): Boolean

    fun hasSubscriptions(): Boolean

    fun getSubscriptions(): List<Subscription>

    fun getSubscriptionsMatching(predicate: (Subscription) -> Boolean): List<Subscription>

    fun getSubscription(offerCode: String): Subscription?

    fun refresh(authInfo: AuthenticationInfo): Completable

    fun registerReceiver(context: Context, receiver: BroadcastReceiver)

    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver)

    /**
     * Empty while the user has no subscription.
     */
    fun getCurrentSubscriptionsObservable(): Observable<Optional<Collection<Subscription>>>

    /**
     * The current subscriptions on each change, an empty list when there are none.
     */
    fun observeSubscriptions(): Observable<List<Subscription>> =
        getCurrentSubscriptionsObservable().map { it.map { subscriptions -> subscriptions.toList() }.orElse(emptyList()) }
}
