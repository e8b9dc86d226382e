/*
 * Maps the inventory requester to its Single work by running the block held by the owning
 * RequesterSingleUsingFunction, deferring it until SingleUsing subscribes.
 */
package fr.m6.m6replay.inappbilling

import io.reactivex.SingleSource
import io.reactivex.functions.Function

class RequesterSingleSourceFunction<T>(private val singleUsing: RequesterSingleUsingFunction<T>)
    : Function<InAppBillingInventoryRequester, SingleSource<T>> {
    override fun apply(it: InAppBillingInventoryRequester): SingleSource<T> {
        return singleUsing.block(it)
    }
}
