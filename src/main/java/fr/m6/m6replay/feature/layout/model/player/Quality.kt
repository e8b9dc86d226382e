/*
 * Lists the stream qualities, each read from and written to JSON under its lowercase @Json name.
 */
package fr.m6.m6replay.feature.layout.model.player

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Quality {
    @Json(name = "hd")
    HD,

    @Json(name = "sd")
    SD,

    @Json(name = "unknown")
    UNKNOWN
}
