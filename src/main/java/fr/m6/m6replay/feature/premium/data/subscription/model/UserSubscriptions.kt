package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All user subscriptions (past, current and future).
 */
@JsonClass(generateAdapter = true)
data class UserSubscriptions(
    /**
     * Past subscriptions
     */
    @Json(name = "passed")
    val past: List<Subscription>,

    /**
     * Current subscriptions
     */
    val current: List<Subscription>,

    /**
     * Future subscriptions
     */
    val future: List<Subscription>,

    /**
     * True if user had free trial.
     */
    @Json(name = "free_trial")
    val hasFreeTrial: Boolean,
)
