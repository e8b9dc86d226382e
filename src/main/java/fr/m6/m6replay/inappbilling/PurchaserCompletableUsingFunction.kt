/*
 * Turns a purchaser into a Completable that runs the given block with it and then releases it. The
 * using operator takes the purchaser from PurchaserCompletableCallable, builds the work through
 * PurchaserCompletableSourceFunction, and releases it via PurchaserCompletableReleaseConsumer on
 * completion, error or disposal.
 */
package fr.m6.m6replay.inappbilling

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableUsing

class PurchaserCompletableUsingFunction(val block: (InAppBillingPurchaser) -> CompletableSource)
    : Function<InAppBillingPurchaser, Completable> {
    override fun apply(purchaser: InAppBillingPurchaser): Completable {
        // Passing true makes the release happen before the terminal event reaches downstream.
        return CompletableUsing(
                PurchaserCompletableCallable(purchaser),
                PurchaserCompletableSourceFunction(this),
                PurchaserCompletableReleaseConsumer,
                true
        )
    }
}
