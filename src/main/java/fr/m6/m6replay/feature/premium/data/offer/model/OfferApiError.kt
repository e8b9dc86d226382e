/*
 * Holds an error payload's integer code and optional message, decoded from JSON.
 */
package fr.m6.m6replay.feature.premium.data.offer.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferApiError(
    val code: Int,
    val message: String?
)
