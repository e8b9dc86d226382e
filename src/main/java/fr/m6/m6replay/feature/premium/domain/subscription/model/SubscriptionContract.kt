/*
 * Defines the Moshi-serialised record of one subscription contract, with four nullable dates or
 * links and required identifiers, start date and flags.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionContract(
    val contractId: String,
    val storeCode: String,
    val variantId: String,
    val startDate: Long,
    val endDate: Long?,
    val dueDate: Long?,
    val nextBillingDate: Long?,
    val isRecurring: Boolean,
    val isActive: Boolean,
    val replacedBy: ReplacedBy?,
)
