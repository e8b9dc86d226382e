package app.media.model

import ze.Json
import ze.JsonClass

@JsonClass(generateAdapter = false)
enum class SourceType {
    @Json(name = "hardware")
    HARDWARE,
    @Json(name = "software")
    SOFTWARE,
    @Json(name = "unknown")
    UNKNOWN
}
