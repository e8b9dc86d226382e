/*
 * Holds an error body's numeric code and optional message, with a JSON adapter requested.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PremiumApiError(
    val code: Int,
    val message: String?
)
