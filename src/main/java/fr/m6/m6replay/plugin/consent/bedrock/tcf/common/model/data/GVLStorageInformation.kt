/*
 * Holds one storage disclosure. Because of @JsonClass(generateAdapter = true), Moshi loads
 * GVLStorageInformationJsonAdapter by name, so that class must keep its name and package.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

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
