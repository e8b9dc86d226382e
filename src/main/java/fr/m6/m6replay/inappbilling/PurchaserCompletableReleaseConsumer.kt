/*
 * Disposer for CompletableUsing that calls release() on the purchaser once the Completable
 * finishes or is disposed.
 */
package fr.m6.m6replay.inappbilling

import io.reactivex.functions.Consumer

object PurchaserCompletableReleaseConsumer : Consumer<InAppBillingPurchaser> {
    override fun accept(it: InAppBillingPurchaser) {
        it.release()
    }
}
