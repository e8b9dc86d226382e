/*
 * Holds an ESI error response: a numeric code and an optional message.
 */
package fr.m6.m6replay.feature.esi.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EsiApiError(
    val code: Int,
    val message: String?,
)
