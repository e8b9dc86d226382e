/*
 * One configuration entry of five required strings; its adapter rejects any JSON object where one
 * is missing or null.
 */
package fr.evradex.app.media.reporter.estat.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EstatConfigItem(
    @Json(name = "name")
    val name: String,
    @Json(name = "live")
    val live: String,
    @Json(name = "replay")
    val replay: String,
    @Json(name = "owner")
    val owner: String,
    @Json(name = "serial")
    val serial: String
)
