package fr.m6.m6replay.feature.premium.data.freecoupon.model

import com.squareup.moshi.JsonClass
import fr.m6.m6replay.feature.premium.domain.freecoupon.model.FreeCoupon

/**
 * The free coupon response returned by the API.
 *
 * @property status The status of the response.
 * @property coupon The coupon.
 */
@JsonClass(generateAdapter = true)
data class FreeCouponResponse(
    val status: String,
    val coupon: FreeCoupon
)
