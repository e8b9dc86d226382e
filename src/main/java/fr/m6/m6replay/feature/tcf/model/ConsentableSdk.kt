/*
 * JSON model that ties an SDK id to a list of consent name strings.
 */
package fr.m6.m6replay.feature.tcf.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConsentableSdk(
    @Json(name = "id") val id: String,
    @Json(name = "consents") val consents: List<String>
)
