/*
 * Adapts tracking-plan callbacks to LegacyGoogleAnalyticsTracker: generic events become GA events,
 * and the two ad callbacks only make the tracker refresh its user id.
 */
package fr.m6.m6replay.analytics.legacygoogleanalytics

import app.analytics.AbstractTrackingPlan
import account.GigyaUserInfo
import fr.m6.m6replay.analytics.model.AuthenticationMethod

internal class LegacyGoogleAnalyticsTaggingPlan(val tracker: LegacyGoogleAnalyticsTracker) : AbstractTrackingPlan() {

    override fun trackEvent(category: String, action: String, label: String, vararg params: Pair<String, String>) {
        // With category "Player", action "Play", label "vid" and params ("q" to "hd"), the
        // category becomes "Player > Play" and the built label "vid_q: hd".
        val eventCategory = if (action.isEmpty()) category else "$category > $action"
        val eventLabel = if (params.isEmpty()) label else {
            "${label}_" + params.joinToString(separator = ", ") { (key, value) -> "$key: $value" }
        }

        tracker.sendGAEvent(eventCategory, label, eventLabel)
    }

    override fun onAdDetail(userInfo: GigyaUserInfo, accountType: AuthenticationMethod) {
        tracker.setUserId()
    }

    override fun onAdStatus(userInfo: GigyaUserInfo, accountType: AuthenticationMethod) {
        tracker.setUserId()
    }
}
