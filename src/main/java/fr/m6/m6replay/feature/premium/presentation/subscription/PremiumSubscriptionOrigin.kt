/*
 * Lists the three places a premium subscription flow can start from.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription

enum class PremiumSubscriptionOrigin {
    ON_BOARDING,
    NAVIGATION,
    SETTINGS
}
