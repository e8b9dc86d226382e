/*
 * Moshi maps the JSON strings "icon" and "service-icon" to these constants through their @Json
 * names.
 */
package app.text

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class IconType {
    @Json(name = "icon") ICON,
    @Json(name = "service-icon") SERVICE_ICON,
}
