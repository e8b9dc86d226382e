package fr.m6.m6replay.billing.google.presentation

import android.app.Activity
import android.content.Context
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType
import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import io.reactivex.rxjava3.core.Single
import app.billing.PurchaseFlow
import app.billing.PurchaseLauncher
import app.billing.SubscriptionUpgradeLauncher
import app.billing2.BillingPurchaser

/**
 * Each purchase opens its own PurchaseFlow through PurchaserObservableFactory.
 */
class GoogleStoreBillingPurchaser(private val context: Context) : BillingPurchaser {

    /**
     * Replaces oldSku, bought with oldPurchaseToken, with newSku, applying prorationMode. The
     * launcher receives the connected flow.
     */
    override fun purchaseSubscription(activity: Activity, newSku: String, oldSku: String, oldPurchaseToken: String, prorationMode: StoreBillingProrationMode): Single<StoreBillingPurchase> =
        PurchaserObservableFactory.createObservable(context,
            SubscriptionUpgradeLauncher(activity, newSku, oldSku, oldPurchaseToken, prorationMode)
        )

    override fun purchaseProduct(activity: Activity, productType: StoreBillingProductType, productId: String): Single<StoreBillingPurchase> =
        PurchaserObservableFactory.createObservable(context, PurchaseLauncher(activity, productType, productId))


    /**
     * Connects a new [PurchaseFlow] before handing it to the given function.
     */
    companion object PurchaserObservableFactory {

        // The flow is built on call and connected on subscription. function is applied only after
        // connect() completes, and a connect error fails the Single. The connection ends with the
        // Single.
        fun <T : Any> createObservable(context: Context, function: (PurchaseFlow) -> Single<T>): Single<T> {
            val purchaseFlow = PurchaseFlow(context)
            return purchaseFlow.connect()
                .toSingleDefault(purchaseFlow)
                .flatMap { flow -> Single.using({ flow }, { function(it) }, { it.billingClient.endConnection() }) }
        }
    }
}
