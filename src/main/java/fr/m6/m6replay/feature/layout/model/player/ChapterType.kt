/*
 * Enumerates chapter kinds, mapping the JSON values opening_credits and ending_credits to two
 * constants.
 */
package fr.m6.m6replay.feature.layout.model.player

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = false)
enum class ChapterType {
    @Json(name = "opening_credits")
    OPENING_CREDITS,
    @Json(name = "ending_credits")
    ENDING_CREDITS
}
