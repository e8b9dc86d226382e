/*
 * Turns an inventory requester into a Single<T> that runs the block with it and releases the
 * requester afterwards. It mirrors the purchaser variant, combining RequesterSingleCallable,
 * RequesterSingleSourceFunction and RequesterSingleReleaseConsumer in SingleUsing.
 */
package fr.m6.m6replay.inappbilling

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleUsing

class RequesterSingleUsingFunction<T>(val block: (InAppBillingInventoryRequester) -> SingleSource<T>)
    : Function<InAppBillingInventoryRequester, Single<T>> {
    override fun apply(requester: InAppBillingInventoryRequester): Single<T> {
        // With true, release() runs before the result or error reaches downstream.
        return SingleUsing(
                RequesterSingleCallable(requester),
                RequesterSingleSourceFunction(this),
                RequesterSingleReleaseConsumer,
                true
        )
    }
}
