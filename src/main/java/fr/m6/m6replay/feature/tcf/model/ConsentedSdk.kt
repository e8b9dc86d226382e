/*
 * JSON model that ties an SDK id to the ConsentDetails.Type values it has consent for.
 */
package fr.m6.m6replay.feature.tcf.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails

@JsonClass(generateAdapter = true)
class ConsentedSdk(
    @Json(name = "id") val id: String,
    @Json(name = "consentTypes") val consentTypes: List<ConsentDetails.Type>
)
