/*
 * JSON body holding a list of per-download status updates under the "downloads" key.
 */
package fr.m6.m6replay.feature.offline.status.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDownloadStatusPayload(@Json(name = "downloads") val downloads: List<UsersDownloadUpdatePayload>)
