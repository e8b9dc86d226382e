/*
 * Resource supplier for CompletableUsing that returns the already-built purchaser, the same
 * instance on each call.
 */
package fr.m6.m6replay.inappbilling

import java.util.concurrent.Callable

class PurchaserCompletableCallable(private val purchaser: InAppBillingPurchaser)
    : Callable<InAppBillingPurchaser> {
    override fun call(): InAppBillingPurchaser {
        return purchaser
    }
}
