package fr.m6.m6replay.feature.premium.presentation

/**
 * Subscription offers can originate from various UX
 */
enum class PremiumSubscriptionOrigin {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal values.
     */
    ON_BOARDING,
    NAVIGATION,
    SETTINGS
}
