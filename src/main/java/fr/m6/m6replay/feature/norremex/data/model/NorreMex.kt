package fr.m6.m6replay.feature.norremex.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates NorreMexJsonAdapter from this; the single required key is parental_filter.
 */
@JsonClass(generateAdapter = true)
class NorreMex(
        @Json(name = "parental_filter")
        val isEnabled: Boolean
)
