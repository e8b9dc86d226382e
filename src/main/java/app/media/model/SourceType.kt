/*
 * Source kinds that Moshi maps from the JSON strings hardware, software and unknown, with no
 * generated adapter.
 */
package app.media.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SourceType {
    @Json(name = "hardware")
    HARDWARE,
    @Json(name = "software")
    SOFTWARE,
    @Json(name = "unknown")
    UNKNOWN
}
