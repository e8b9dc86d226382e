/*
 * Video quality values that Moshi maps from hd, sd and unknown, with no generated adapter.
 */
package app.media.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class VideoQuality {
    @Json(name = "hd")
    HD,
    @Json(name = "sd")
    SD,
    @Json(name = "unknown")
    UNKNOWN
}
