/*
 * Lists the DRM kinds; Moshi reads and writes each one as the lowercase string named in its @Json
 * annotation.
 */
package fr.m6.m6replay.feature.layout.model.player

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DrmType {
    @Json(name = "hardware")
    HARDWARE,
    @Json(name = "software")
    SOFTWARE,
    @Json(name = "unknown")
    UNKNOWN
}
