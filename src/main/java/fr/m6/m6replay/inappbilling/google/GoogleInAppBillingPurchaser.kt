/*
 * Wraps the Google Play Billing client behind the InAppBillingPurchaser interface, for one-off
 * purchases, subscription upgrades and acknowledgement. init must complete first, because it
 * creates the client that every other call uses. A purchase first looks up the SKU's details and
 * launches the billing screen. It then parks a PendingPurchaseData holding a Single emitter, which
 * purchasesUpdatedListener resolves from the purchase update or, for deferred proration, from the
 * purchase history. The result may then be acknowledged and is converted into an
 * InAppBillingPurchase.
 */
package fr.m6.m6replay.inappbilling.google

import android.app.Activity
import android.content.Context
import billing.encodeBase64
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import fr.m6.m6replay.inappbilling.InAppBillingException
import fr.m6.m6replay.inappbilling.InAppBillingPurchase
import fr.m6.m6replay.inappbilling.InAppBillingPurchaser
import fr.m6.m6replay.inappbilling.InAppBillingResult
import fr.m6.m6replay.inappbilling.InAppBillingType
import fr.m6.m6replay.inappbilling.ProrationMode
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import org.json.JSONObject

/**
 * Keeps a single billing client and at most one waiting purchase, so purchase flows are meant to
 * run one at a time.
 */
class GoogleInAppBillingPurchaser(private val context: Context) :
    InAppBillingPurchaser {

    /**
     * Resolves the parked purchase, if any. It does nothing when no purchase is waiting. On an OK
     * code, a deferred flow with no purchase list reads the history, and a non-deferred flow with
     * a list searches that list. The other OK combinations leave the purchase waiting without
     * signalling the emitter.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        pendingPurchaseData?.let {
            // Destructuring follows PendingPurchaseData's declared order: details, deferred flag,
            // emitter.
            val (skuDetails, deferred, emitter) = it

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Query the purchases if we are in deferred mode
                if (deferred && purchases == null) {
                    // Cleared before the async history query, so updates arriving meanwhile cannot
                    // reach this emitter a second time.
                    pendingPurchaseData = null

                    val skuType = skuDetails.type
                    val skuId = skuDetails.sku
                    // Emits only when a record was found. On a history error or no matching SKU,
                    // the emitter is left unsignalled.
                    val callback = { purchase: PurchaseHistoryRecord? ->
                        if (purchase != null) {
                            emitter.onSuccess(
                                Pair(
                                    skuDetails,
                                    PurchaseOrPurchaseHistoryRecord.PurchaseHistoryRecord(purchase)
                                )
                            )
                        }
                    }
                    // Looks up the history for the SKU's own type ("inapp" or "subs" as returned
                    // by SkuDetails).
                    billingClient.queryPurchaseHistoryAsync(
                        skuType,
                        object : PurchaseHistoryResponseListener {
                            override fun onPurchaseHistoryResponse(
                                billingResult: BillingResult,
                                purchases: MutableList<PurchaseHistoryRecord>?
                            ) {
                                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK
                                    || purchases == null) {
                                    callback(null)
                                } else {
                                    // Takes the first record whose SKU list contains the requested
                                    // id. For example, if the records are [X, Y] and both contain
                                    // the id, X wins.
                                    val purchase = purchases.find { it ->
                                        skuId in it.skus
                                    }
                                    callback(purchase)
                                }
                            }
                        }
                    )
                } else if (!deferred && purchases != null) {
                    // The slot is cleared only when a matching purchase exists, so an update for
                    // other SKUs keeps this flow waiting.
                    purchases.find { skuDetails.sku in it.skus }?.let {
                        pendingPurchaseData = null

                        emitter.onSuccess(
                            Pair(
                                skuDetails,
                                PurchaseOrPurchaseHistoryRecord.Purchase(it)
                            )
                        )
                    }
                }
            } else {
                // Any non-OK code, such as the user cancelling, clears the slot and fails the
                // waiting Single with that result.
                pendingPurchaseData = null

                emitter.onError(
                    InAppBillingException(billingResult.toInAppBillingResult())
                )
            }
        }
    }

    /**
     * Overwritten by each new flow, so a flow started before the previous one resolves replaces
     * its emitter.
     */
    private var pendingPurchaseData: PendingPurchaseData? = null

    /**
     * Assigned in init. Touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Converts the generic purchase into the SKU, Google type string and token used by the
     * overload below.
     */
    override fun acknowledgePurchase(purchase: InAppBillingPurchase): Completable {
        return acknowledgePurchase(
            purchase.sku,
            purchase.type.toGoogleType(),
            purchase.purchaseToken
        )
    }

    /**
     * Requires init to have run, since it uses the lateinit client.
     */
    override fun release() {
        billingClient.endConnection()
    }

    /**
     * Shared by plain purchases and upgrades. The chain is: fetch details, launch the flow, wait
     * for the listener, optionally acknowledge, then convert.
     */
    fun launchInnerPurchaseFlow(
        activity: Activity,
        type: InAppBillingType,
        sku: String,
        oldSku: String?,
        oldPurchaseToken: String?,
        prorationMode: ProrationMode,
        autoAcknowledge: Boolean
    ): Single<InAppBillingPurchase> {
        val googleSkuType = type.toGoogleType()

        // Queries only the requested SKU, so at most its own details are expected back.
        return querySkuDetails(googleSkuType, listOf(sku))
            .flatMap { skuDetailsList ->
                val skuDetails = skuDetailsList.firstOrNull()
                // An empty details list means the store does not offer the SKU, reported as
                // ITEM_UNAVAILABLE.
                if (skuDetails != null) {
                    Single.just(skuDetails)
                } else {
                    Single.error<SkuDetails>(
                        InAppBillingException(
                            InAppBillingResult(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, null)
                        )
                    )
                }
            }
            .flatMap { skuDetails ->
                val mode = when (prorationMode) {
                    // Maps each generic proration mode to the library constant of the same name.
                    ProrationMode.IMMEDIATE_WITH_TIME_PRORATION -> {
                        BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION
                    }
                    ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE -> {
                        BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE
                    }
                    ProrationMode.IMMEDIATE_WITHOUT_PRORATION -> {
                        BillingFlowParams.ProrationMode.IMMEDIATE_WITHOUT_PRORATION
                    }
                    ProrationMode.DEFERRED -> {
                        BillingFlowParams.ProrationMode.DEFERRED
                    }
                    ProrationMode.UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY -> {
                        BillingFlowParams.ProrationMode.UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY
                    }
                }

                // The details fix which product and type the billing screen shows.
                val params = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)

                // Built unconditionally but attached only when both old values exist. For a plain
                // purchase (both null), no update params are sent and the proration mode has no
                // effect on the screen.
                val update = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                // The old SKU is only replaced when both the SKU and its token are known
                if (oldSku != null && oldPurchaseToken != null) {
                    update.setOldSkuPurchaseToken(oldPurchaseToken)
                }
                update.setReplaceSkusProrationMode(mode)
                // The same condition as above, so a token without its SKU is never sent on its
                // own.
                if (oldSku != null && oldPurchaseToken != null) params.setSubscriptionUpdateParams(update.build())

                // The outcome of the flow is delivered to the purchases updated listener
                billingClient.launchBillingFlow(activity, params.build())

                // Subscribing stores the emitter for the listener. The DEFERRED mode flag makes
                // the listener read the history instead of the update list.
                Single.create<Pair<SkuDetails, PurchaseOrPurchaseHistoryRecord>> {
                    // Now, wait for the purchase!
                    pendingPurchaseData = PendingPurchaseData(
                        skuDetails,
                        prorationMode == ProrationMode.DEFERRED,
                        it
                    )
                }
                    .flatMap { (skuDetails, purchase) ->
                        if (autoAcknowledge) {
                            // Only a direct Purchase is acknowledged. The first SKU and the
                            // purchase's own token are passed, and the pair is re-emitted once
                            // acknowledgement completes.
                            when (purchase) {
                                is PurchaseOrPurchaseHistoryRecord.Purchase -> {
                                    acknowledgePurchase(
                                        purchase.purchase.skus.first(),
                                        type.toGoogleType(),
                                        purchase.purchase.purchaseToken
                                    )
                                        .toSingleDefault(
                                            Pair<SkuDetails, PurchaseOrPurchaseHistoryRecord>(skuDetails, purchase)
                                        )
                                }
                                is PurchaseOrPurchaseHistoryRecord.PurchaseHistoryRecord -> {
                                    // A history record skips acknowledgement even when
                                    // autoAcknowledge is true.
                                    Single.just(
                                        Pair<SkuDetails, PurchaseOrPurchaseHistoryRecord>(skuDetails, purchase)
                                    )
                                }
                            }
                        } else {
                            // Without autoAcknowledge the caller must acknowledge later, for
                            // example through acknowledgePurchase(InAppBillingPurchase).
                            Single.just(Pair<SkuDetails, PurchaseOrPurchaseHistoryRecord>(skuDetails, purchase))
                        }
                    }
                    .map { (skuDetails, purchase) ->
                        when (purchase) {
                            is PurchaseOrPurchaseHistoryRecord.Purchase -> {
                                // The SKU type from the details is passed along with the purchase
                                // for conversion.
                                purchase.purchase.toInAppBillingPurchase(skuDetails.type)
                            }
                            is PurchaseOrPurchaseHistoryRecord.PurchaseHistoryRecord -> {
                                // A purchase only known from the history is reported as deferred
                                InAppBillingPurchase(
                                    skuDetails.type.toGenericType(),
                                    purchase.purchaseHistoryRecord.skus.first(),
                                    null,
                                    purchase.purchaseHistoryRecord.purchaseToken,
                                    purchase.purchaseHistoryRecord.purchaseTime,
                                    InAppBillingPurchase.State.DEFERRED,
                                    false,
                                    false,
                                    JSONObject(purchase.purchaseHistoryRecord.originalJson)
                                        .apply {
                                            // The record's original JSON gets the app's package
                                            // name added before being Base64-encoded into the last
                                            // field.
                                            put("packageName", context.packageName)
                                        }.toString().encodeBase64()
                                )
                            }
                        }
                    }
            }
    }

    /**
     * Reads the client's cached purchases of the given type synchronously and picks the first one
     * listing the SKU. The acknowledgement request then uses the purchaseToken argument, not the
     * found purchase's token.
     */
    fun acknowledgePurchase(sku: String, type: String, purchaseToken: String): Completable {
        return Single
            .create<Purchase> { emitter ->
                val result = billingClient.queryPurchases(type)
                val billingResult = result.billingResult
                val purchases = result.purchasesList
                // A non-OK code or a missing list fails with the query's result.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
                    emitter.onError(
                        InAppBillingException(billingResult.toInAppBillingResult())
                    )
                } else {
                    // Matching is by SKU only, so with several purchases of one SKU the first
                    // listed decides the state checks.
                    val purchase = purchases.find { sku in it.skus }
                    if (purchase != null) {
                        emitter.onSuccess(purchase)
                    } else {
                        // No purchase lists the SKU. The error carries the query's result, whose
                        // code is OK here.
                        emitter.onError(
                            InAppBillingException(billingResult.toInAppBillingResult())
                        )
                    }
                }
            }
            .flatMapCompletable { purchase ->
                Completable.create { emitter ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                        !purchase.isAcknowledged) {
                        // Only a PURCHASED purchase that is not yet acknowledged is sent to the
                        // store.
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build()

                        billingClient.acknowledgePurchase(
                            acknowledgePurchaseParams
                        ) { billingResult ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                // Completes only on an OK acknowledgement. Any other code becomes
                                // an InAppBillingException.
                                emitter.onComplete()
                            } else {
                                emitter.onError(
                                    InAppBillingException(billingResult.toInAppBillingResult())
                                )
                            }
                        }
                    } else {
                        // Pending or already acknowledged purchases complete at once without
                        // contacting the store.
                        emitter.onComplete()
                    }
                }
            }
    }

    /**
     * With no old SKU or token, no update params are attached. The proration constant only keeps
     * the deferred flag false.
     */
    override fun launchPurchaseFlow(
        activity: Activity,
        type: InAppBillingType,
        sku: String,
        autoAcknowledge: Boolean
    ): Single<InAppBillingPurchase> {
        return launchInnerPurchaseFlow(
            activity,
            type,
            sku,
            oldSku = null,
            oldPurchaseToken = null,
            ProrationMode.UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY,
            autoAcknowledge
        )
    }

    /**
     * Upgrades always use the subscription type. Choosing DEFERRED makes the result come from the
     * purchase history, reported with State.DEFERRED.
     */
    override fun launchUpgradeFlow(
        activity: Activity,
        newSku: String,
        oldSku: String,
        oldPurchaseToken: String,
        prorationMode: ProrationMode,
        autoAcknowledge: Boolean
    ): Single<InAppBillingPurchase> {
        return launchInnerPurchaseFlow(
            activity,
            InAppBillingType.SUBSCRIPTION,
            newSku,
            oldSku,
            oldPurchaseToken,
            prorationMode,
            autoAcknowledge
        )
    }

    /**
     * Connect to the Google Play Billing Library, allowing transactions to be made beyond this point.
     */
    fun init(): Completable {
        // Each subscription builds a new client with pending purchases enabled and the shared
        // listener. It completes once setup reports OK.
        return Completable.create { emitter ->
            billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build()

            billingClient.startConnection(object : BillingClientStateListener {
                // Left empty: a dropped connection does not reconnect or signal the emitter.
                override fun onBillingServiceDisconnected() {
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        emitter.onComplete()
                    } else {
                        // A failed setup ends the connection before reporting the code and debug
                        // message.
                        billingClient.endConnection()
                        emitter.onError(
                            InAppBillingException(
                                InAppBillingResult(
                                    billingResult.responseCode,
                                    billingResult.debugMessage
                                )
                            )
                        )
                    }
                }
            })
        }
    }

    /**
     * Wraps the async details query in a Single. A non-OK code or null list fails, while an empty
     * list succeeds and is handled by the caller.
     */
    private fun querySkuDetails(type: String, skuList: List<String>): Single<List<SkuDetails>> {
        return Single.create<List<SkuDetails>> { emitter ->
            val querySkuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(type)
                .build()

            billingClient.querySkuDetailsAsync(
                querySkuDetailsParams
            ) { billingResult, response ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && response != null) {
                    emitter.onSuccess(response)
                } else {
                    emitter.onError(
                        InAppBillingException(billingResult.toInAppBillingResult())
                    )
                }
            }
        }
    }

    /**
     * Groups the requested details, whether the history path applies, and the emitter the listener
     * must resolve.
     */
    data class PendingPurchaseData(
        val skuDetails: SkuDetails,
        val isDeferred: Boolean,
        val emitter: SingleEmitter<Pair<SkuDetails, PurchaseOrPurchaseHistoryRecord>>
    )

    /**
     * Lets one stream carry either a live purchase or a history record, so later steps can
     * acknowledge and convert each kind differently.
     */
    sealed class PurchaseOrPurchaseHistoryRecord {
        class PurchaseHistoryRecord(
            val purchaseHistoryRecord: com.android.billingclient.api.PurchaseHistoryRecord
        ): PurchaseOrPurchaseHistoryRecord()

        class Purchase(
            val purchase: com.android.billingclient.api.Purchase
        ): PurchaseOrPurchaseHistoryRecord()
    }
}
