/*
 * Wraps the Offer that a coupon type carries, read from JSON "external_offer".
 */
package fr.m6.m6replay.feature.premium.domain.freecoupon.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.m6.m6replay.feature.premium.data.offer.model.Offer

@JsonClass(generateAdapter = true)
data class FreeCouponType(
    @Json(name = "external_offer") val externalOffer: Offer
)
