/*
 * A Moshi model of a subscription, with its generated adapter: the offer, optional current
 * contract, all contracts, warnings and an optional trial, with snake_case JSON keys mapped onto
 * properties.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import fr.m6.m6replay.feature.premium.data.adapter.DateInSeconds
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subscription(
        val warnings: Set<SubscriptionWarning>,
        val uid: String?,
        val offer: Offer,
        @Json(name = "current_contract") val currentContract: SubscriptionContract?,
        val contracts: List<SubscriptionContract>,
        @Json(name = "trial") val trial: Trial?
) {
    /**
     * expirationDate is a non-null Long read through the DateInSeconds qualifier, so a trial
     * object must carry expiration_date.
     */
    @JsonClass(generateAdapter = true)
    data class Trial(
            @DateInSeconds
            @Json(name = "expiration_date")
            val expirationDate: Long
    )
}
