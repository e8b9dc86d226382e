/*
 * A value pairing a Subscription with a flag for server-side purchase acknowledgement support.
 */
package purchase

import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription

data class ReceiptCheckSuccess(
    val subscription: Subscription,
    val serverSupportsPurchaseAcknowledgement: Boolean
)
