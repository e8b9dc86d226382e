package fr.m6.m6replay.feature.profiles.data.model

import com.squareup.moshi.JsonClass

/**
 * The error body of the profiles API.
 *
 * @property code The error code.
 * @property message The error message.
 */
@JsonClass(generateAdapter = true)
data class ProfileApiError(
    val code: Int?,
    val message: String?
)
