package fr.m6.m6replay.billing.google.presentation

import android.app.Activity
import android.content.Context
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType
import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode
import io.reactivex.Completable
import io.reactivex.Single
import app.billing.PurchaseFlow
import app.billing.PurchaseLauncher
import app.billing.SubscriptionUpgradeLauncher
import app.billing2.BillingPurchaser

/**
 * Each purchase opens its own PurchaseFlow through PurchaserObservableFactory.
 */
class GoogleStoreBillingPurchaser(private val context: Context) : BillingPurchaser {

    /**
     * Replaces oldSku with newSku for accountId, applying prorationMode. The launcher receives the
     * connected flow.
     */
    override fun purchaseSubscription(activity: Activity, newSku: String, oldSku: String, accountId: String, prorationMode: StoreBillingProrationMode): Single<Any> =
        PurchaserObservableFactory.createObservable(context,
            SubscriptionUpgradeLauncher(activity, newSku, oldSku, accountId, prorationMode)
        )

    override fun purchaseProduct(activity: Activity, productType: StoreBillingProductType, productId: String): Single<Any> =
        PurchaserObservableFactory.createObservable(context, PurchaseLauncher(activity, productType, productId))


    /**
     * Connects a new [PurchaseFlow] before handing it to the given function.
     */
    companion object PurchaserObservableFactory {

        // The flow is built on call and connected on subscription. function is applied only after
        // connect() completes, and a connect error fails the Single.
        fun <T> createObservable(context: Context, function: (PurchaseFlow) -> Single<T>): Single<T> {
            val purchaseFlow = PurchaseFlow(context)
            return Completable.fromAction { purchaseFlow.connect() }
                .toSingleDefault(purchaseFlow)
                .flatMap { function(it) }
        }
    }
}
