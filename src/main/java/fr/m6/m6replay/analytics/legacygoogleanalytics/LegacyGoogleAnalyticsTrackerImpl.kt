/*
 * Sends Google Analytics screen views and events only while analytics consent is given, and keeps
 * Firebase collection in step with that consent. Two subscriptions on the device consent stream
 * set the analytics and ad-targeting flags, and each change rebuilds the GA tracker so it carries
 * the current user id and non-personalised-ads flag. The flags are volatile so writes from the
 * subscriptions are visible to send calls on other threads; setUserId also rebuilds the tracker.
 */
package fr.m6.m6replay.analytics.legacygoogleanalytics

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import app.consent.device.DeviceConsentStore
import com.obnomex.feature.consent.common.model.ConsentDetails
import app.session.SessionSource

@SuppressLint("CheckResult")
internal class LegacyGoogleAnalyticsTrackerImpl(
    context: Context,
    deviceConsentManager: DeviceConsentStore,
    private val userManager: SessionSource
) : LegacyGoogleAnalyticsTracker {

    @Volatile
    var analyticsEnabled: Boolean = false

    @Volatile
    private var personalizedAdsAllowed: Boolean = false

    private val analytics = GoogleAnalytics.getInstance(context)
    /**
     * Starts with no user id or npa field; refreshTracker replaces it wholesale rather than
     * changing it in place.
     */
    private var tracker = analytics.newTracker(null as String?)

    /**
     * Firebase collection starts off, so nothing is collected before a consent value arrives.
     */
    init {
        // Disable Firebase analytics tracking
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false)

        deviceConsentManager.deviceConsentObservable.map { it.findConsent(ConsentDetails.ConsentType.ANALYTICS) }
            .subscribe { consentDetails ->
                // Stored first: the new tracker and the Firebase switch both follow it.
                analyticsEnabled = consentDetails.consent
                refreshTracker()
                FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(analyticsEnabled)
            }

        // Ad-targeting consent only affects the npa field, so it rebuilds the tracker without
        // touching Firebase.
        deviceConsentManager.deviceConsentObservable.map { it.findConsent(ConsentDetails.ConsentType.AD_TARGETING) }
            .subscribe { consentDetails ->
                personalizedAdsAllowed = consentDetails.consent
                refreshTracker()
            }
    }

    override fun sendGAScreen(screenName: String) {
        if (analyticsEnabled) {
            // The screen name is set on the tracker itself, so it stays on later hits from this
            // tracker until refreshTracker replaces it.
            tracker.set("&cd", screenName)
            tracker.send(
                HitBuilders.ScreenViewBuilder().build()
            )
        }
    }

    override fun sendGAEvent(category: String, action: String, label: String) {
        if (analyticsEnabled) {
            tracker.send(
                HitBuilders.EventBuilder()
                    .set("&ec", category)
                    .set("&ea", action)
                    .set("&el", label)
                    .build()
            )
        }
    }

    fun refreshTracker() {
        val newTracker = analytics.newTracker(null as String?)

        val userId = userManager.currentUserInfo()?.uid

        // The user id is attached only with analytics consent and when currentUserInfo() yields a
        // uid; otherwise the new tracker carries none.
        if (analyticsEnabled && userId != null) {
            newTracker.set("&uid", userId)
        }

        // npa is "1", meaning non-personalised ads, unless ad-targeting consent is given.
        if (personalizedAdsAllowed) {
            newTracker.set("&npa", "0")
        } else {
            newTracker.set("&npa", "1")
        }

        // Assigned only once fully configured, so sends never use a tracker missing its uid or
        // npa.
        tracker = newTracker
    }

    override fun setUserId() {
        refreshTracker()
    }
}
