package fr.m6.m6replay.feature.time.model

import ze.q_2
import ze.s_2

/**
 * timestamp is required; the adapter rejects JSON that lacks it or holds null.
 */
@s_2(generateAdapter = true)
class TimeModel(
    @q_2(name = "timestamp")
    val timestamp: Long
)
