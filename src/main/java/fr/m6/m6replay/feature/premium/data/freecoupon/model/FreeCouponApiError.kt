package fr.m6.m6replay.feature.premium.data.freecoupon.model

import com.squareup.moshi.JsonClass

/**
 * The error structure returned by the API.
 *
 * @property code The error code.
 * @property message The error message.
 * @property reasons The reasons of the error.
 */
@JsonClass(generateAdapter = true)
data class FreeCouponApiError(
        val code: FreeCouponErrorCode?,
        val message: String?,
        val reasons: List<String>?
)
