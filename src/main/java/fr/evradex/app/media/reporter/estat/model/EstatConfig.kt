/*
 * Holds two lists of config entries read from the JSON keys channels and services, each empty when
 * its key is absent.
 */
package fr.evradex.app.media.reporter.estat.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EstatConfig(
    @Json(name = "channels")
    val channelItems: List<EstatConfigItem> = emptyList(),
    @Json(name = "services")
    val servicesItems: List<EstatConfigItem> = emptyList()
)
