package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.m6.m6replay.feature.premium.data.adapter.DateInSeconds

/**
 * A subscription of the user to an offer, as the premium API returns it: its contracts (the one
 * in force, if any, and all of them), the warnings to show and the trial, if any.
 */
@JsonClass(generateAdapter = true)
data class Subscription(
    @Json(name = "warnings") val warnings: Set<SubscriptionWarning>,
    @Json(name = "uid") val uid: String?,
    @Json(name = "offer") val offer: Offer,
    @Json(name = "current_contract") val currentContract: SubscriptionContract?,
    @Json(name = "contracts") val contracts: List<SubscriptionContract>,
    @Json(name = "trial") val trial: Trial?
) {
    @JsonClass(generateAdapter = true)
    data class Trial(
        @Json(name = "expiration_date") @DateInSeconds val expirationDate: Long
    )
}
