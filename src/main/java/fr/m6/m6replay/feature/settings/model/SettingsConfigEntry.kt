package fr.m6.m6replay.feature.settings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Helper class to parse a Settings entry from the app remote configuration file.
 */
@JsonClass(generateAdapter = true)
data class SettingsConfigEntry(
    @Json(name = "type") val type: String,
    @Json(name = "link") val link: Link,
    @Json(name = "label") val label: String,
    @Json(name = "pos") val position: Int
) {
    @JsonClass(generateAdapter = true)
    data class Link(
        @Json(name = "url") val url: String,
        @Json(name = "openInApp") val openInAppInteger: Int = 0
    ) {
        /**
         * `true` if the link needs to be opened with an internal browser, otherwise `false`.
         */
        @Transient
        val openInApp: Boolean = openInAppInteger == 1
    }
}
