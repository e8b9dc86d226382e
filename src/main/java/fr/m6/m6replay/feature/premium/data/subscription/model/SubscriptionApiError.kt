/*
 * An error body from the subscription API: an integer code and an optional message.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionApiError(val code: Int, val message: String?)
