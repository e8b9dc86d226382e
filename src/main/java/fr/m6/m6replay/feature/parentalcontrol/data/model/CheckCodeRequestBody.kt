/*
 * Maps a JSON object's "code" string to parentalCode through a generated Moshi adapter.
 */
package fr.m6.m6replay.feature.parentalcontrol.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckCodeRequestBody(@Json(name = "code") val parentalCode: String)
