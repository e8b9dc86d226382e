/*
 * Warning kinds carried by a subscription. Moshi's standard enum adapter matches JSON strings to
 * these constant names.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SubscriptionWarning {
    SUBSCRIPTION_SOON_EXPIRED,
    SUBSCRIPTION_EXPIRED,
    SUBSCRIPTION_SOON_TERMINATED,
    SUBSCRIPTION_TERMINATED,
    PAYMENT_METHOD_SOON_EXPIRED,
    PAYMENT_METHOD_EXPIRED,
    NO_CURRENT_CONTRACT
}
