/*
 * Keeps an in-memory copy of the user's products and of their subscriptions keyed by offer code,
 * refreshes it from a SubscriptionRepository and announces each update. A refresh starts when the
 * authentication listener registered in init fires, or when refresh is called. Both paths zip the
 * subscription and product requests, move the result to the Android main thread and hand it to a
 * consumer built with this instance. updateSubscriptions replaces the cached state under the write
 * lock, then outside the lock reports changed product codes, sends a local broadcast and pushes
 * the new subscriptions to a BehaviorSubject. Readers take copies under the read lock.
 */
package fr.m6.m6replay.feature.premium.data.subscription

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import app.authentication.model.AuthenticationInfo
import app.authentication.model.AuthenticationUserInfoBase
import app.authentication.model.GigyaAuthenticatedUserInfo
import app.premium.subscription.AuthenticationAction
import app.premium.subscription.AuthenticationRepository
import billing.store.StoreBillingApi
import app.callback4.MultiCallback
import app.callbacks4.MappingFunction
import app.callbacks4.SwitchingConsumer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import fr.m6.m6replay.feature.premium.data.subscription.model.Product
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import app.config3.FeatureFlags
import app.pipeline.ResultMapper
import purchase.ReceiptCheckSuccess
import app.premium2.PremiumSubscriptionMapper
import app.premium2.ReceiverRegistry
import subscription.SubscriptionRepository
import subscription.SubscriptionRepository2
import timing.Callback
import java.util.Optional
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

class SubscriptionWithStoreInfoRepositoryImpl(
    private val context: Context,
    val onBoardingConfig: FeatureFlags,
    private val subscriptionRepository: SubscriptionRepository,
    val storeBillingRepository: StoreBillingApi,
    private val premiumAuthenticationStrategy: AuthenticationRepository,
    private val layoutInvalidationTimeReporter: Callback,
    private val subscriptionChangeNotifier: ReceiverRegistry
) : SubscriptionRepository2 {

    /**
     * Fair mode grants the lock roughly in arrival order, so a writer is not starved by a stream
     * of readers.
     */
    private val lock = ReentrantReadWriteLock(true)

    /**
     * Products that are equal under Product's equals are stored once.
     */
    @SuppressLint("UseSparseArrays")
    private val products_ = hashSetOf<Product>()

    /**
     * Holds one subscription per offer code; a later subscription with the same code replaces an
     * earlier one.
     */
    private val subscriptionsByOfferCode = hashMapOf<String, Subscription>()

    /**
     * Holds the subscription started by the authentication listener so that a newer refresh can
     * cancel it; refresh() only disposes it and never stores its own.
     */
    private var refreshDisposable: Disposable? = null

    /**
     * Starts with an empty Optional and, as a BehaviorSubject, hands the latest value to each new
     * subscriber.
     */
    private val currentSubscriptionsSubject: BehaviorSubject<Optional<Collection<Subscription>>> = BehaviorSubject.createDefault(Optional.empty())

    fun fetchSubscriptions(authenticationInfo: AuthenticationInfo): Single<List<Subscription>> {
        // Only an AuthenticationUserInfoBase leads to a request, whose list is then passed through
        // MappingFunction built with this instance and 8; any other authentication state yields an
        // empty list.
        return when (authenticationInfo) {
            is AuthenticationUserInfoBase -> subscriptionRepository.getSubscriptions(authenticationInfo)
                .flatMap(MappingFunction(this, 8) as io.reactivex.rxjava3.functions.Function<List<Subscription>, Single<List<Subscription>>>)

            else -> Single.just(emptyList())
        }
    }

    fun updateSubscriptions(subscriptions: List<Subscription>, products: List<Product>?) {
        // These stay empty when products is null, which the change check below treats as having no
        // products.
        var oldProducts: Collection<Product> = ArrayList()
        var newProducts: Collection<Product> = ArrayList()
        var newSubscriptions: List<Subscription>? = null

        lock.writeLock().withLock {
            // Snapshot taken before clearing, for comparison after the lock is released.
            oldProducts = ArrayList(products_)
            // Update products
            products_.clear()

            // Update subscriptions
            subscriptionsByOfferCode.clear()
            subscriptions.forEach { subscription ->
                subscriptionsByOfferCode[subscription.offer.code] = subscription
            }
            // An empty map is published as null, so listeners receive Optional.empty, the same
            // value the subject starts with.
            newSubscriptions = if (subscriptionsByOfferCode.isEmpty()) {
                null
            } else {
                ArrayList(subscriptionsByOfferCode.values)
            }

            // A null products list leaves products_ cleared rather than keeping the previous
            // products.
            if (products != null) {
                products_.addAll(products)
                newProducts = ArrayList(products_)
            }
        }

        // Check for change
        val oldProductCodes = oldProducts.map { it.code }.toSet()
        val newProductCodes = newProducts.map { it.code }.toSet()

        if (oldProductCodes != newProductCodes) {
            layoutInvalidationTimeReporter.onElapsed()
        }

        // Notify subscription change
        subscriptionChangeNotifier.notifySubscriptionsChanged(context)

        // The broadcast and this emission happen after the write lock is released, and they happen
        // on every call, even when nothing changed.
        currentSubscriptionsSubject.onNext(Optional.ofNullable(newSubscriptions))
    }

    init {
        premiumAuthenticationStrategy.addListener(
            object : AuthenticationAction {
                override fun run() {
                    val authInfo = premiumAuthenticationStrategy.userInfo

                    // Cancels a refresh still in flight so its late result cannot overwrite the
                    // state for the new authentication.
                    refreshDisposable?.dispose()
                    refreshDisposable = null

                    // Signed-out and other non-user states clear the cache at once, which also
                    // broadcasts and emits Optional.empty.
                    if (authInfo !is AuthenticationUserInfoBase) {
                        updateSubscriptions(emptyList(), emptyList())
                        return
                    }

                    // zip waits for both requests and fails if either fails, so subscriptions and
                    // products from one refresh are stored together or not at all.
                    val refreshSingle = Single.zip(
                        fetchSubscriptions(authInfo),
                        subscriptionRepository.getProducts(authInfo),
                        { subscriptions: List<Subscription>, products: List<Product> -> Pair(subscriptions, products) }
                    ).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

                    val onResult = MultiCallback(this@SubscriptionWithStoreInfoRepositoryImpl, 9)
                    val observer = refreshSingle.subscribe(onResult)
                    refreshDisposable = observer
                }
            }
        )
    }

    override fun subscribe(
        premiumAuthenticatedUserInfo: GigyaAuthenticatedUserInfo,
        offer: SubscribableOffer,
        variantId: String,
        pspCode: String,
        receipt: String,
        preferTestSandbox: Boolean,
        isJoker: Boolean,
        useStripeAndroid: Boolean
    ): Single<ReceiptCheckSuccess> {
        return subscriptionRepository.subscribe(premiumAuthenticatedUserInfo, offer, variantId, pspCode, receipt, preferTestSandbox, isJoker, useStripeAndroid)
            .flatMap(PremiumSubscriptionMapper(this, premiumAuthenticatedUserInfo, 0) as io.reactivex.rxjava3.functions.Function<ReceiptCheckSuccess, Single<ReceiptCheckSuccess>>)
    }

    override fun validateReceipt(
        authenticatedUserInfo: GigyaAuthenticatedUserInfo?,
        storeCode: String?,
        receipt: String
    ): Single<ReceiptCheckSuccess> {
        val validation = subscriptionRepository.validateReceipt(authenticatedUserInfo, storeCode, receipt)
        val mapper = ResultMapper(this, authenticatedUserInfo, 1) as io.reactivex.rxjava3.functions.Function<ReceiptCheckSuccess, Single<ReceiptCheckSuccess>>
        return validation.flatMap(mapper)
    }

    override fun getProducts(): Collection<Product> {
        return lock.readLock().withLock { ArrayList(products_) }
    }

    override fun isRefreshing(): Boolean {
        // True only while the disposable stored by the authentication listener exists and is not
        // disposed; refreshes started through refresh() are not reflected here.
        return refreshDisposable?.isDisposed()?.not() ?: false
    }

    override fun hasSubscriptions(): Boolean {
        return lock.readLock().withLock { subscriptionsByOfferCode.isNotEmpty() }
    }

    override fun getSubscriptionsMatching(predicate: (Subscription) -> Boolean): List<Subscription> {
        // Values are copied under the read lock and filtered afterwards, so the predicate runs
        // without holding the lock.
        return lock.readLock().withLock {
            ArrayList(subscriptionsByOfferCode.values)
        }.filter(predicate)
    }

    override fun getSubscription(offerCode: String): Subscription? {
        return lock.readLock().withLock { subscriptionsByOfferCode[offerCode] }
    }

    override fun refresh(authInfo: AuthenticationInfo): io.reactivex.rxjava3.core.Completable {
        // Cancels a listener-started refresh before this one begins.
        refreshDisposable?.dispose()
        refreshDisposable = null
        return if (authInfo is AuthenticationUserInfoBase) {
            // The zipped Single is cold, so nothing is fetched until the returned Completable is
            // subscribed.
            val refreshSingle = Single.zip(
                fetchSubscriptions(authInfo),
                subscriptionRepository.getProducts(authInfo),
                { subscriptions: List<Subscription>, products: List<Product> -> Pair(subscriptions, products) }
            ).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            val onRefreshed = SwitchingConsumer(this, 10)
            // On success the consumer built with this instance and 10 runs on the main thread
            // before the Completable completes; a failure of either request fails the Completable.
            val withUpdate = refreshSingle.doOnSuccess(onRefreshed)
            withUpdate.flatMapCompletable { io.reactivex.rxjava3.core.Completable.complete() }
        } else {
            // Runs at call time, not on subscription, for any authentication info that is not a
            // user.
            updateSubscriptions(emptyList(), emptyList())
            io.reactivex.rxjava3.core.Completable.complete()
        }
    }

    override fun registerReceiver(context: Context, receiver: BroadcastReceiver) {
        subscriptionChangeNotifier.registerReceiver(context, receiver)
    }

    override fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) {
        subscriptionChangeNotifier.unregisterReceiver(context, receiver)
    }

    override fun getSubscriptions(): List<Subscription> {
        return getSubscriptionsMatching { true }
    }

    override fun getCurrentSubscriptionsObservable(): Observable<Optional<Collection<Subscription>>> {
        return currentSubscriptionsSubject
    }

    override fun hasProducts(): Boolean {
        // Copies the whole product set under the read lock just to test for emptiness.
        return getProducts().isNotEmpty()
    }
}
