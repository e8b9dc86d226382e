/*
 * Enumerates the two color schemes, parsed from the JSON strings "light" and "dark".
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ColorScheme {
    @Json(name = "light")
    LIGHT,

    @Json(name = "dark")
    DARK
}
