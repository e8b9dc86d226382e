/*
 * Reads product details and owned purchases from Google Play billing as RxJava Singles. init must
 * complete first, because it builds the BillingClient in the lateinit field that every query and
 * release uses. Each query runs for one SKU type, in-app or subscription, and maps results to the
 * app's own product or purchase types. getProducts, and getPurchases with a null type, zip both
 * types into one list with items first. Queries subscribe on the io scheduler, and release ends
 * the connection.
 */
package fr.m6.m6replay.inappbilling.google

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import fr.m6.m6replay.inappbilling.InAppBillingException
import fr.m6.m6replay.inappbilling.InAppBillingInventoryRequester
import fr.m6.m6replay.inappbilling.InAppBillingProduct
import fr.m6.m6replay.inappbilling.InAppBillingPurchase
import fr.m6.m6replay.inappbilling.InAppBillingType
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class GoogleInAppBillingInventoryRequester(val context: Context) : InAppBillingInventoryRequester {
    val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult: BillingResult, purchases: List<Purchase>? ->
            // Purchase updates are ignored here; the billing client only requires a listener to be built
        }
    /**
     * Assigned only inside init's Completable body, so it exists once that Completable is
     * subscribed, not merely when init is called.
     */
    private lateinit var billingClient: BillingClient

    fun init(): Completable {
        return Completable.create { emitter ->
            billingClient = BillingClient
                .newBuilder(context)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build()

            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Only an OK setup completes init; any other code closes the connection and
                    // fails with an InAppBillingException built from the billing result.
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        emitter.onComplete()
                    } else {
                        billingClient.endConnection()
                        emitter.onError(
                            InAppBillingException(billingResult.toInAppBillingResult())
                        )
                    }
                }

                // A later disconnect is not reported to anyone, and no reconnect is attempted
                // here.
                override fun onBillingServiceDisconnected() {}
            })
        }
    }

    fun createQueryProductsSingle(
        @SkuType skuType: String,
        skuList: List<String>
    ): Single<List<InAppBillingProduct>> {
        // Single.create turns the querySkuDetailsAsync callback into a Single; the following map
        // marks a product SUBSCRIPTION when its subscription period is non-empty and ITEM
        // otherwise.
        return Single.create<List<SkuDetails>> { emitter ->
            val params =
                SkuDetailsParams
                    .newBuilder()
                    .setType(skuType)
                    .setSkusList(skuList)
                    .build()

            // Success needs both an OK response code and a non-null details list; anything else
            // fails the Single with the converted billing result.
            billingClient.querySkuDetailsAsync(params) { billingResult, details ->
                if (billingResult.responseCode == BillingResponseCode.OK && details != null) {
                    emitter.onSuccess(details)
                } else {
                    emitter.onError(
                        InAppBillingException(billingResult.toInAppBillingResult())
                    )
                }
            }
        }
            .map { skuDetailsList ->
                skuDetailsList.map { skuDetails ->
                    InAppBillingProduct(
                        // subscriptionPeriod is an empty string for non-subscription products
                        if (!skuDetails.subscriptionPeriod.isNullOrEmpty()) InAppBillingType.SUBSCRIPTION
                        else InAppBillingType.ITEM,
                        skuDetails.sku,
                        skuDetails.priceAmountMicros,
                        skuDetails.priceCurrencyCode,
                        skuDetails.price,
                        skuDetails.subscriptionPeriod,
                        skuDetails.freeTrialPeriod
                    )
                }
            }
    }

    fun createQueryPurchasesSingle(@SkuType skuType: String): Single<List<InAppBillingPurchase>> {
        // queryPurchases returns its result directly, so this Single resolves inside create
        // without a callback; each purchase is converted with the queried skuType.
        return Single.create<List<Purchase>> { emitter ->
            val result = billingClient.queryPurchases(skuType)
            val purchases = result.purchasesList
            if (result.billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
                emitter.onSuccess(purchases)
            } else {
                emitter.onError(
                    InAppBillingException(result.billingResult.toInAppBillingResult())
                )
            }
        }
            .map { purchases ->
                purchases.map { it.toInAppBillingPurchase(skuType) }
            }
    }

    override fun getProducts(
        itemsSkuList: List<String>,
        subsSkuList: List<String>
    ): Single<List<InAppBillingProduct>> {
        // zip waits for both queries and fails if either fails, so one failing type yields no
        // products at all; e.g. 2 items and 1 subscription give a 3-element list, items first.
        return Single.zip(
            createQueryProductsSingle(BillingClient.SkuType.INAPP, itemsSkuList),
            createQueryProductsSingle(BillingClient.SkuType.SUBS, subsSkuList),
            BiFunction<List<InAppBillingProduct>, List<InAppBillingProduct>, List<InAppBillingProduct>> { items, subs ->
                items + subs
            }
        )
            .subscribeOn(Schedulers.io())
    }

    /**
     * A null type queries both types, combined as in getProducts; ITEM maps to INAPP and
     * SUBSCRIPTION to SUBS.
     */
    override fun getPurchases(type: InAppBillingType?): Single<List<InAppBillingPurchase>> {
        return when (type) {
            null -> Single.zip(
                createQueryPurchasesSingle(BillingClient.SkuType.INAPP),
                createQueryPurchasesSingle(BillingClient.SkuType.SUBS),
                BiFunction<List<InAppBillingPurchase>, List<InAppBillingPurchase>, List<InAppBillingPurchase>> { items, subs ->
                    items + subs
                }
            )
            InAppBillingType.ITEM -> createQueryPurchasesSingle(BillingClient.SkuType.INAPP)
            InAppBillingType.SUBSCRIPTION -> createQueryPurchasesSingle(BillingClient.SkuType.SUBS)
        }
            .subscribeOn(Schedulers.io())
    }

    override fun release() {
        // Requires init to have been subscribed, because the lateinit client must already exist.
        billingClient.endConnection()
    }
}
