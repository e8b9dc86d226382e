package fr.m6.m6replay.inappbilling

import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Creates an inventory requester, runs block on it and releases the requester when the block's
 * Single ends or is disposed.
 */
fun <T> InAppBillingFactory.usingRequesterSingle(block: (InAppBillingInventoryRequester) -> SingleSource<T>): Single<T> =
    createInventoryRequester().flatMap(RequesterSingleUsingFunction(block))
