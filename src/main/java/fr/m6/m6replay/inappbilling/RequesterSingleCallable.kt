/*
 * Resource supplier for SingleUsing that returns the already-built inventory requester, the same
 * instance on each call.
 */
package fr.m6.m6replay.inappbilling

import java.util.concurrent.Callable

class RequesterSingleCallable(private val requester: InAppBillingInventoryRequester)
    : Callable<InAppBillingInventoryRequester> {
    override fun call(): InAppBillingInventoryRequester {
        return requester
    }
}
