/*
 * Moshi maps the JSON strings "light" and "dark" to these constants through their @Json names.
 */
package app.text

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ThemeMode {
    @Json(name = "light") LIGHT,
    @Json(name = "dark") DARK,
}
