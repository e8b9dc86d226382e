/*
 * Wraps the disclosures array; because of @JsonClass, Moshi finds
 * GVLStorageInformationResponseJsonAdapter by name.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GVLStorageInformationResponse(@Json(name = "disclosures") val disclosures: List<GVLStorageInformation>)
