/*
 * Function object that starts a plain purchase of one SKU through a PurchaseFlow: with no old SKU
 * or token no replacement is sent, the proration mode is unknown, and deferred false skips
 * acknowledgement.
 */
package app.billing

import android.app.Activity
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType
import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import io.reactivex.rxjava3.core.Single
class PurchaseLauncher(
    private val activity: Activity,
    private val productType: StoreBillingProductType,
    private val sku: String
) : (PurchaseFlow) -> Single<StoreBillingPurchase> {
    override fun invoke(purchaseFlow: PurchaseFlow): Single<StoreBillingPurchase> {
        return purchaseFlow.launchBillingFlow(
            this.activity,
            this.productType,
            this.sku,
            null,
            null,
            StoreBillingProrationMode.UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY,
            false
        )
    }
}
