/*
 * Wraps the list of storage disclosures found under the required disclosures key.
 */
package fr.m6.m6replay.feature.tcf.model.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GVLStorageInformationResponse(
        @Json(name = "disclosures") val disclosures: List<GVLStorageInformation>
)
