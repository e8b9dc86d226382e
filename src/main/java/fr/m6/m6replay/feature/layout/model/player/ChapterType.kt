package fr.m6.m6replay.feature.layout.model.player

import com.squareup.moshi.JsonClass
import ua.b_2

/**
 * With generateAdapter set to false, Moshi codegen emits no adapter for this enum.
 */
@JsonClass(generateAdapter = false)
enum class ChapterType {
    @b_2(name = "opening_credits")
    OPENING_CREDITS,
    @b_2(name = "ending_credits")
    ENDING_CREDITS
}
