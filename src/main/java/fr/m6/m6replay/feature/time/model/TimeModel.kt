/*
 * Holds the server time read from the JSON timestamp field.
 */
package fr.m6.m6replay.feature.time.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TimeModel(
    @Json(name = "timestamp")
    val timestamp: Long
)
