package fr.m6.m6replay.feature.bookmark.api

import com.squareup.moshi.JsonClass

/**
 * Serialized as {"programId": 42} for programId = 42.
 */
@JsonClass(generateAdapter = true)
data class BodyAddBookmark(val programId: Long)
