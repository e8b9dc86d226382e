/*
 * Holds four sets of integer ids, one per publisher category, each mapped to the JSON key of the
 * same name for Moshi.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublisherData(
        @Json(name = "adTargeting")
        val adTargeting: Set<Int>,
        @Json(name = "multiDeviceMatching")
        val multiDeviceMatching: Set<Int>,
        @Json(name = "personalization")
        val personalization: Set<Int>,
        @Json(name = "analytics")
        val analytics: Set<Int>
)
