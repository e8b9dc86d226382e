/*
 * Turns a purchaser into a Single<T> that runs the block with it, emits the block's result and
 * releases the purchaser afterwards. SingleUsing wires together the supplier, the source function
 * and the release consumer in this package.
 */
package fr.m6.m6replay.inappbilling

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleUsing

class PurchaserSingleUsingFunction<T>(val block: (InAppBillingPurchaser) -> SingleSource<T>)
    : Function<InAppBillingPurchaser, Single<T>> {
    override fun apply(purchaser: InAppBillingPurchaser): Single<T> {
        // With true, release() runs before the success or error signal is passed downstream.
        return SingleUsing(
                PurchaserSingleCallable(purchaser),
                PurchaserSingleSourceFunction(this),
                PurchaserSingleReleaseConsumer,
                true
        )
    }
}
