/*
 * Declares a legacy tracker's user-ID, screen and event calls.
 */
package fr.m6.m6replay.analytics.legacygoogleanalytics

interface LegacyGoogleAnalyticsTracker {
    fun setUserId()
    fun sendGAScreen(screenName: String)
    fun sendGAEvent(category: String, action: String, label: String)
}
