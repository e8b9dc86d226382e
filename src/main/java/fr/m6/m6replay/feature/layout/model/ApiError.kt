/*
 * Moshi-mapped API error body with an integer code and a message, both required.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(@Json(name = "error") val error: Int, @Json(name = "message") val message: String)
