/*
 * Error body with a numeric status and a message that defaults to empty when absent.
 */
package fr.m6.m6replay.feature.offline.status.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UsersDownloadApiError(
    @Json(name ="status") val status: Long,
    @Json(name = "message") val message: String = ""
)
