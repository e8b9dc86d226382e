/*
 * Moshi-mapped download error body carrying one required string errorCode.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DownloadError(@Json(name = "errorCode") val errorCode: String)
