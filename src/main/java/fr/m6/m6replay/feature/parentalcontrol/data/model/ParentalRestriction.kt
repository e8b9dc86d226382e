/*
 * Models a JSON object with one nullable string key, "max_csa_id".
 */
package fr.m6.m6replay.feature.parentalcontrol.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParentalRestriction(@Json(name = "max_csa_id") val maxCsaId: String?)
