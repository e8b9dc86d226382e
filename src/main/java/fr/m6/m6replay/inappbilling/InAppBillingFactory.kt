/*
 * Supplies a purchaser or an inventory requester, each delivered through an RxJava Single.
 */
package fr.m6.m6replay.inappbilling

import io.reactivex.Single

interface InAppBillingFactory {
    fun createPurchaser(): Single<InAppBillingPurchaser>

    fun createInventoryRequester(): Single<InAppBillingInventoryRequester>
}
