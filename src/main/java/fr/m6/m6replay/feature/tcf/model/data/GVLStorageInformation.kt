/*
 * Holds one storage disclosure entry read from JSON. Domain is the only field that may be null or
 * absent; the rest are required.
 */
package fr.m6.m6replay.feature.tcf.model.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GVLStorageInformation(
        @Json(name = "identifier") val identifier: String,
        @Json(name = "type") val type: String,
        @Json(name = "maxAgeSeconds") val maxAgeSeconds: Int,
        @Json(name = "domain") val domain: String?,
        @Json(name = "purposes") val purposes: List<Int>
)
