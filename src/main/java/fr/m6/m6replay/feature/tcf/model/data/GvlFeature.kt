/*
 * Holds one feature entry of a vendor list, read from JSON by Moshi: a numeric id, a name and two
 * description texts.
 */
package fr.m6.m6replay.feature.tcf.model.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GvlFeature(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "descriptionLegal") val descriptionLegal: String,
)
