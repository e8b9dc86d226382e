/*
 * Holds an HTTP status code and the optional parsed coupon API error.
 */
package fr.m6.m6replay.feature.premium.data.freecoupon.model

class FreeCouponApiErrorException(
    val statusCode: Int,
    val apiError: FreeCouponApiError?
) : Exception("freecoupon api error: ${apiError}")
