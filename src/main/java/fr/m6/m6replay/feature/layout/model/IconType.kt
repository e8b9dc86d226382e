/*
 * Lists the kinds of icon, each with the literal string it takes in JSON.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.Json

enum class IconType {
    @Json(name = "icon") ICON,
    @Json(name = "service-icon") SERVICE_ICON
}
