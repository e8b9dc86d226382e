/*
 * JSON wrapper that holds the list of consentable SDKs.
 */
package fr.m6.m6replay.feature.tcf.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConsentableSdksConfig(
    @Json(name = "consentableSdks") val consentableSdks: List<ConsentableSdk>
)
