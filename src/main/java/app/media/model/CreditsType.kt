/*
 * Credits segment kinds that Moshi reads from the JSON names intro, opening_credits and
 * ending_credits, with no generated adapter.
 */
package app.media.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CreditsType {
    @Json(name = "intro")
    INTRO,
    @Json(name = "opening_credits")
    OPENING_CREDITS,
    @Json(name = "ending_credits")
    ENDING_CREDITS
}
