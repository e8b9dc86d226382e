package fr.m6.m6replay.feature.premium.data.freemium.model

import ze.s_2

/**
 * Serialized as one JSON object with a single "code" field, through ConsumeCouponBodyJsonAdapter.
 */
@s_2(generateAdapter = true)
class ConsumeCouponBody(val code: String)
