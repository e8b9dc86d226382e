/*
 * Request body carrying a single coupon code, sent as a JSON object.
 */
package fr.m6.m6replay.feature.premium.data.freemium.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConsumeCouponBody(val code: String)
