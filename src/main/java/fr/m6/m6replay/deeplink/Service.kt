/*
 * Holds one service's optional code and code URL, each null unless present in the JSON.
 */
package fr.m6.m6replay.deeplink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Service(
    @Json(name = "code") @JvmField val code: String? = null,
    @Json(name = "code_url") @JvmField val codeUrl: String? = null
)
