/*
 * Maps an ESI order receipt to Kotlin names: partner_uid becomes orderId and external_offer_codes
 * becomes offerCodes.
 */
package fr.m6.m6replay.feature.esi.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderReceipt(
    @Json(name = "partner_uid")
    val orderId: String,

    @Json(name = "partner_code")
    val partnerCode: String,

    @Json(name = "external_offer_codes")
    val offerCodes: List<String>,
)
