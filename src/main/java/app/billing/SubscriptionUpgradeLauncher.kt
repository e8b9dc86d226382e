/*
 * Function object that switches a subscription to newSku through a PurchaseFlow. Old SKU and token
 * are both non-null, so replacement parameters carry the given proration mode, and DEFERRED makes
 * the result come from purchase history; deferred false skips acknowledgement.
 */
package app.billing

import android.app.Activity
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType
import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import io.reactivex.rxjava3.core.Single
class SubscriptionUpgradeLauncher(
    private val activity: Activity,
    private val newSku: String,
    private val oldSku: String,
    private val oldPurchaseToken: String,
    private val prorationMode: StoreBillingProrationMode
) : (PurchaseFlow) -> Single<StoreBillingPurchase> {
    override fun invoke(purchaseFlow: PurchaseFlow): Single<StoreBillingPurchase> {
        return purchaseFlow.launchBillingFlow(
            activity,
            StoreBillingProductType.SUBSCRIPTION,
            newSku,
            oldSku,
            oldPurchaseToken,
            prorationMode,
            false
        )
    }
}
