/*
 * Data holder for a coupon's code and its type, read from JSON "coupon_type".
 */
package fr.m6.m6replay.feature.premium.domain.freecoupon.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeCoupon(
    val code: String,
    @Json(name = "coupon_type") val freeCouponType: FreeCouponType
)
