/*
 * Holds one consentableSdks entry: three required strings read from same-named JSON keys by a
 * generated Moshi adapter.
 */
package fr.m6.m6replay.feature.tcf.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TcfConsentableSdkConfig(
        @Json(name = "id")
        val id: String,

        @Json(name = "name")
        val name: String,

        @Json(name = "policyUrl")
        val policyUrl: String
)
