/*
 * One download's identifier paired with its lifecycle state; both are required when parsed from
 * JSON.
 */
package fr.m6.m6replay.feature.offline.status.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UsersDownloadUpdatePayload(
    @Json(name = "downloadId") val downloadId: String,
    @Json(name = "status") val status: fr.m6.m6replay.feature.offline.status.model.UsersDownloadStatus
)
