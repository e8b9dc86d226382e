/*
 * Wraps a SubscriptionError as a throwable whose message is that error's message, with no cause.
 */
package fr.m6.m6replay.billing.domain.model

import app.asset.SubscriptionError

class StoreBillingException(
    val billingResult: SubscriptionError
) : Throwable(billingResult.message, null) {

    /**
     * A fixed string, the same for every instance whatever the error.
     */
    val storeName = "googleplay"

}
