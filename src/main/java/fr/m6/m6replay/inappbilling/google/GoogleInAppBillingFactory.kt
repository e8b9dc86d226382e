/*
 * Hands out Google Play billing components only once their billing connection is up: each factory
 * method builds a fresh instance and wraps its init Completable into a Single.
 */
package fr.m6.m6replay.inappbilling.google

import android.content.Context
import fr.m6.m6replay.inappbilling.InAppBillingFactory
import fr.m6.m6replay.inappbilling.InAppBillingInventoryRequester
import fr.m6.m6replay.inappbilling.InAppBillingPurchaser
import io.reactivex.Single

class GoogleInAppBillingFactory(private val context: Context) : InAppBillingFactory {
    override fun createInventoryRequester(): Single<InAppBillingInventoryRequester> {
        val inventoryRequester = GoogleInAppBillingInventoryRequester(context)
        // toSingleDefault emits this same instance after init completes; a setup error reaches the
        // subscriber instead.
        return inventoryRequester.init().toSingleDefault<InAppBillingInventoryRequester>(inventoryRequester)
    }

    override fun createPurchaser(): Single<InAppBillingPurchaser> {
        val purchaser = GoogleInAppBillingPurchaser(context)
        return purchaser.init().toSingleDefault<InAppBillingPurchaser>(purchaser)
    }
}
