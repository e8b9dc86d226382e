/*
 * Maps the purchaser to its Completable work by running the block held by the owning
 * PurchaserCompletableUsingFunction, so the block runs only when CompletableUsing subscribes.
 */
package fr.m6.m6replay.inappbilling

import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class PurchaserCompletableSourceFunction(private val completableUsing: PurchaserCompletableUsingFunction)
    : Function<InAppBillingPurchaser, CompletableSource> {
    override fun apply(it: InAppBillingPurchaser): CompletableSource {
        return completableUsing.block(it)
    }
}
