/*
 * Maps one feature entry: an Int id and three strings, all required, each under the JSON key of
 * the same name.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GvlFeature(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "descriptionLegal") val descriptionLegal: String
)
