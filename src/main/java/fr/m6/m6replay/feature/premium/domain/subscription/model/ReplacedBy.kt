/*
 * Pairs a required offer name with a required contract id for JSON.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReplacedBy(
    val offerName: String,
    val contractId: String
)
