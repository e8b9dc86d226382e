/*
 * Disposer for SingleUsing that calls release() on the inventory requester after success, error or
 * disposal.
 */
package fr.m6.m6replay.inappbilling

import io.reactivex.functions.Consumer

object RequesterSingleReleaseConsumer : Consumer<InAppBillingInventoryRequester> {
    override fun accept(it: InAppBillingInventoryRequester) {
        it.release()
    }
}
