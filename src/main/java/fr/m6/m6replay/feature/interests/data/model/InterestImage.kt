/*
 * Holds one image of an interest. All fields are non-null, so every key, such as external_key,
 * must be present.
 */
package fr.m6.m6replay.feature.interests.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterestImage(
    @Json(name = "id") val id: Int,
    @Json(name = "role") val role: String,
    @Json(name = "title") val title: String,
    @Json(name = "external_key") val externalKey: String,
    @Json(name = "sort_index") val sortIndex: Int
)
