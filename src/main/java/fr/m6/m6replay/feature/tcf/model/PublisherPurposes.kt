/*
 * Holds four sets of integer ids under JSON keys of the same names; the generated Moshi adapter
 * decodes it and requires all four keys.
 */
package fr.m6.m6replay.feature.tcf.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublisherPurposes(
    @Json(name = "adTargeting") val adTargeting: Set<Int>,
    @Json(name = "multiDeviceMatching") val multiDeviceMatching: Set<Int>,
    @Json(name = "personalization") val personalization: Set<Int>,
    @Json(name = "analytics") val analytics: Set<Int>,
)
