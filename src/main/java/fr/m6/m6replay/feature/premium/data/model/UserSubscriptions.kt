/*
 * Holds a user's subscriptions in past, current and future lists, plus a free-trial flag. The JSON
 * keys passed and free_trial map to past and hasFreeTrial.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSubscriptions(
        @Json(name = "passed") val past: List<Subscription>,
        val current: List<Subscription>,
        val future: List<Subscription>,
        @Json(name = "free_trial") val hasFreeTrial: Boolean
)
