package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.JsonClass

/**
 * With no generated adapter, Moshi's standard enum adapter matches constants by exact name. An
 * unlisted value makes the whole warnings set fail to parse.
 */
@JsonClass(generateAdapter = false)
enum class SubscriptionWarning {
    /**
     * The subscription will soon expire
     */
    SUBSCRIPTION_SOON_EXPIRED,

    /**
     * The subscription has expired
     */
    SUBSCRIPTION_EXPIRED,

    /**
     * The subscription is almost terminated
     */
    SUBSCRIPTION_SOON_TERMINATED,

    /**
     * The subscription is terminated
     */
    SUBSCRIPTION_TERMINATED,

    /**
     * The payment method will soon expire
     */
    PAYMENT_METHOD_SOON_EXPIRED,

    /**
     * The payment method has expired
     */
    PAYMENT_METHOD_EXPIRED,

    /**
     * There is no current contract
     */
    NO_CURRENT_CONTRACT,
}
