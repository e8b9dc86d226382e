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
     * Buy a subscription
     *
     * @param skuId the Sku Id to buy
     * @param offerToken the offer token of the subscription
     * @param replacedPurchaseToken (optional) the purchase token that represents the subscription to replace
     * @param replaceSkusProrationMode (optional) additional parameters for subscription upgrade or downgrade
     */
    fun purchaseSubscription(
        activity: Activity,
        skuId: String,
        offerToken: String,
        replacedPurchaseToken: String?,
        replaceSkusProrationMode: StoreBillingProrationMode?
    ): Single<*>


    /**
     * Buy an in-app product
     *
     * @param productType the product type
     * @param skuId the product Id
     */
    fun purchaseProduct(activity: Activity, productType: StoreBillingProductType, skuId: String): Single<*>

}
