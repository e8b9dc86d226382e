package app.billing2

import android.app.Activity
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType
import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode
import io.reactivex.rxjava3.core.Single
/**
 * Both purchase calls take the Activity the purchase flow is started from.
 */
interface BillingPurchaser {

    /**
     * Replace a subscription by another one
     *
     * @param newSku the Sku Id to buy
     * @param oldSku the Sku Id of the subscription to replace
     * @param oldPurchaseToken the purchase token of the subscription to replace
     * @param prorationMode how the store prorates the replacement
     */
    fun purchaseSubscription(
        activity: Activity,
        newSku: String,
        oldSku: String,
        oldPurchaseToken: String,
        prorationMode: StoreBillingProrationMode
    ): Single<*>


    /**
     * Buy an in-app product
     *
     * @param productType the product type
     * @param skuId the product Id
     */
    fun purchaseProduct(activity: Activity, productType: StoreBillingProductType, skuId: String): Single<*>

}
