package app.media.model

import ze.Json
import ze.JsonClass

@JsonClass(generateAdapter = false)
enum class VideoQuality {
    @Json(name = "hd")
    HD,
    @Json(name = "sd")
    SD,
    @Json(name = "unknown")
    UNKNOWN
}
