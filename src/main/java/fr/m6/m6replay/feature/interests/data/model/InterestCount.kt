/*
 * Holds an interest's program count, read from the required programs key.
 */
package fr.m6.m6replay.feature.interests.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterestCount(
    @Json(name = "programs")
    val programs: Int
)
