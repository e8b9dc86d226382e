/*
 * Holds one interest from JSON, mapping snake_case keys such as sort_index to properties. All are
 * required, since none is nullable or defaulted.
 */
package fr.m6.m6replay.feature.interests.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Interest(
    @Json(name = "interest_type") val interestType: InterestType,
    @Json(name = "images") val images: List<InterestImage>,
    @Json(name = "id") val id: Int,
    @Json(name = "sort_index") val sortIndex: Int,
    @Json(name = "title") val title: String,
    @Json(name = "count") val count: InterestCount
)
