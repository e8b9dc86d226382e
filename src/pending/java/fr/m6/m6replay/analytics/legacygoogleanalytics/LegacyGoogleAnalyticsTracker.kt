package fr.m6.m6replay.analytics.legacygoogleanalytics

/**
 * The Google Analytics tracker of the legacy tagging plan: screen views, events, and a refresh
 * after the signed-in user changes.
 */
interface LegacyGoogleAnalyticsTracker {
    fun trackScreen(screenName: String?)

    fun trackEvent(category: String, action: String?, label: String)

    /**
     * Rebuilds the tracker so later hits carry the current user id and consent.
     */
    fun refreshUser()
}
