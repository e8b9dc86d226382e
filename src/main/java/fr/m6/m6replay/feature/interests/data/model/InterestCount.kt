package fr.m6.m6replay.feature.interests.data.model

import moshi.Json
import moshi.JsonClass

/**
 * {"programs": 12} gives programs = 12.
 */
@JsonClass(generateAdapter = true)
data class InterestCount(
    @Json(name = "programs")
    val programs: Int
)
