/*
 * Maps the purchaser to its Single work by running the block held by the owning
 * PurchaserSingleUsingFunction, deferring it until subscription.
 */
package fr.m6.m6replay.inappbilling

import io.reactivex.SingleSource
import io.reactivex.functions.Function

class PurchaserSingleSourceFunction<T>(private val singleUsing: PurchaserSingleUsingFunction<T>)
    : Function<InAppBillingPurchaser, SingleSource<T>> {
    override fun apply(it: InAppBillingPurchaser): SingleSource<T> {
        return singleUsing.block(it)
    }
}
