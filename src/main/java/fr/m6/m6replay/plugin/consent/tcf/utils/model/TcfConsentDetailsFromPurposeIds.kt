/*
 * Holds four named sets of integer purpose ids. Moshi codegen reads and writes it as JSON under
 * the same four key names.
 */
package fr.m6.m6replay.plugin.consent.tcf.utils.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TcfConsentDetailsFromPurposeIds(
    @Json(name = "adTargeting")
    val adTargeting: Set<Int>,
    @Json(name = "multiDeviceMatching")
    val multiDeviceMatching: Set<Int>,
    @Json(name = "personalization")
    val personalization: Set<Int>,
    @Json(name = "analytics")
    val analytics: Set<Int>
)
