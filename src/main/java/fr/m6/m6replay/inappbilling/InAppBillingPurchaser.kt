/*
 * Declares purchase operations as Rx streams. The purchase and upgrade flows start from an
 * Activity and emit the resulting purchase, acknowledgePurchase completes when acknowledged, and
 * release ends use.
 */
package fr.m6.m6replay.inappbilling

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Single

interface InAppBillingPurchaser {
    fun launchPurchaseFlow(activity: Activity, type: InAppBillingType, sku: String, isUpgrade: Boolean): Single<InAppBillingPurchase>
    fun launchUpgradeFlow(activity: Activity, productId: String, productTransaction: String, oldProductId: String, prorationMode: ProrationMode, isUpgrade: Boolean): Single<InAppBillingPurchase>
    fun acknowledgePurchase(purchase: InAppBillingPurchase): Completable
    fun release()
}
