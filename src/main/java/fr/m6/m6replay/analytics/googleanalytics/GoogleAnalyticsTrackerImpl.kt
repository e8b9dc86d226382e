/*
 * Sends Google Analytics screen-view and event hits for install referrers, purchases, checkout
 * steps, content views and events. Every hit is gated by the enabled flag, which the analytics
 * consent stream maintains. The init block creates the tracker and opts the app out, then two
 * subscriptions to the device consent observable react to the ANALYTICS consent; until they emit,
 * every track method does nothing. Custom dimensions from a SparseArray are copied onto each
 * builder, skipping null values.
 */
package fr.m6.m6replay.analytics.googleanalytics

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.google.android.gms.analytics.CampaignTrackingReceiver
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.analytics.ecommerce.Product
import com.google.android.gms.analytics.ecommerce.ProductAction
import app.consent.device.DeviceConsentStore
import com.obnomex.feature.consent.common.model.ConsentDetails
import fr.m6.m6replay.analytics.ContentGroups
import app.analytics2.EcommerceTracker
import app.account.SwitchedConsumerFunction
import app.dispatch7.CallbackDispatcher
import android.util.SparseArray

@SuppressLint("CheckResult")
class GoogleAnalyticsTrackerImpl(
    private val context: Context,
    deviceConsentManager: DeviceConsentStore
) : EcommerceTracker {
    /**
     * Process-wide GoogleAnalytics instance; both the tracker and the app-level opt-out come from
     * it.
     */
    val analytics = GoogleAnalytics.getInstance(context)
    /**
     * Mutable because consent handling rebuilds it; every track method reads the current one when
     * sending.
     */
    var tracker: Tracker
    private val campaignPrefsName = "CampaignTrackPreferences"
    private val installReferrerKey = "CheckedInstallReferrer"

    /**
     * Volatile because the consent subscriptions write it while the track methods may read it on
     * other threads.
     */
    @Volatile
    var enabled = false

    init {
        // The cast picks the String tracking-ID overload, creating a tracker without a tracking
        // ID.
        tracker = analytics.newTracker(null as String?)
        // Starting opted out keeps the SDK from dispatching anything before the first consent
        // value arrives.
        analytics.appOptOut = true

        // Enable or disable analytics based on user consent
        deviceConsentManager.deviceConsentObservable.map { it.findConsent(ConsentDetails.ConsentType.ANALYTICS) }.subscribe(SwitchedConsumerFunction(this, 2))
        // The first writes the flag and the opt-out, the second rebuilds the tracker with "&npa". Until
        // one emits, the flag stays false and nothing is tracked.
        deviceConsentManager.deviceConsentObservable.map { it.findConsent(ConsentDetails.ConsentType.ANALYTICS) }.subscribe(CallbackDispatcher(this, 3))
    }

    override fun trackScreen(referrerUrl: String) {
        if (enabled) {
            val preferences = context.getSharedPreferences(campaignPrefsName, Context.MODE_PRIVATE)
            // The key defaults to true, so the referrer is replayed on the first enabled call and
            // the flag is then cleared. Calls made while disabled leave the flag set, so a later
            // enabled call still replays it.
            if (preferences.getBoolean(installReferrerKey, true)) {
                // Fake Install Referrer Broadcast
                val receiver = CampaignTrackingReceiver()
                val intent = Intent("com.android.vending.INSTALL_REFERRER")
                intent.putExtra("referrer", referrerUrl)
                receiver.onReceive(context, intent)

                preferences.edit().putBoolean(installReferrerKey, false).apply()
            }
        }
    }

    override fun trackPurchase(
        transactionId: String?, price: Double, product: Product,
        customDimensions: SparseArray<String>
    ) {
        if (enabled) {
            val builder = HitBuilders.ScreenViewBuilder()
            // Purchases always report checkout step 4, with the given price as revenue; a null
            // transaction ID is simply left out.
            val action = ProductAction(ProductAction.ACTION_PURCHASE)
            action.setCheckoutStep(4)
            if (transactionId != null) {
                action.setTransactionId(transactionId)
            }
            action.setTransactionRevenue(price)
            builder.setProductAction(action)
            builder.addProduct(product)
            applyCustomDimensions(builder, customDimensions)
            tracker.send(builder.build())
        }
    }

    override fun trackContentView(
        programId: String?,
        customDimensions: SparseArray<String>,
        contentGroups: ContentGroups?,
        attributionId:  /* nullable */String?
    ) {
        // A null programId drops the whole hit, not just the screen name.
        if (enabled && programId != null) {
            // Set on the tracker rather than on the builder, so this screen name also stays on
            // later hits from the same tracker.
            tracker.set("&cd", programId)
            val builder = HitBuilders.ScreenViewBuilder()
            applyCustomDimensions(builder, customDimensions)
            // Each non-null group cgN goes to parameter &cgN and null groups are omitted; for
            // example, only cg1 and cg4 set yields just &cg1 and &cg4.
            if (contentGroups != null) {
                val subIndex = contentGroups.cg1
                if (subIndex != null) {
                    builder.set("&cg1", subIndex)
                }
                val mainCharacters = contentGroups.cg2
                if (mainCharacters != null) {
                    builder.set("&cg2", mainCharacters)
                }
                val location = contentGroups.cg3
                if (location != null) {
                    builder.set("&cg3", location)
                }
                val contentType = contentGroups.cg4
                if (contentType != null) {
                    builder.set("&cg4", contentType)
                }
                val rating = contentGroups.cg5
                if (rating != null) {
                    builder.set("&cg5", rating)
                }
            }
            if (attributionId != null) {
                // Only the accepted campaign keys (utm_*, gclid, dclid, aclid, anid, gmob_t) of the
                // attribution URL are sent, and only those with a value.
                builder.setCampaignParamsFromUrl(attributionId)
            }
            tracker.send(builder.build())
        }
    }

    override fun trackProductAction(
        step: Int, product:  /* nullable */Product?,
        customDimensions: SparseArray<String>
    ) {
        if (enabled) {
            val builder = HitBuilders.ScreenViewBuilder()
            // Unlike trackPurchase, the step comes from the caller and the product is optional.
            val action = ProductAction(ProductAction.ACTION_CHECKOUT)
            action.setCheckoutStep(step)
            builder.setProductAction(action)
            applyCustomDimensions(builder, customDimensions)
            if (product != null) {
                builder.addProduct(product)
            }
            tracker.send(builder.build())
        }
    }

    override fun trackEventWithCategory(
        category: String, action: String,
        label:  /* nullable */String?, customDimensions: SparseArray<String>
    ) {
        if (enabled) {
            val builder = HitBuilders.EventBuilder()
            builder.set("&ec", category)
            builder.set("&ea", action)
            // Dimensions are copied inline because applyCustomDimensions accepts only a
            // ScreenViewBuilder; for example, {2:"a", 5:null} sets dimension 2 only.
            for (i in 0 until customDimensions.size()) {
                val key = customDimensions.keyAt(i)
                val value = customDimensions.get(key, null)
                if (value != null) {
                    builder.setCustomDimension(key, value)
                }
            }
            if (label != null) {
                builder.set("&el", label)
            }
            tracker.send(builder.build())
        }
    }

    /**
     * Copies each non-null value under its SparseArray key as the custom dimension index and
     * returns the same builder; callers ignore the return value.
     */
    fun applyCustomDimensions(
        builder: HitBuilders.ScreenViewBuilder,
        customDimensions: SparseArray<String>
    ): HitBuilders.ScreenViewBuilder {
        for (i in 0 until customDimensions.size()) {
            val key = customDimensions.keyAt(i)
            val value = customDimensions.get(key, null)
            if (value != null) {
                builder.setCustomDimension(key, value)
            }
        }
        return builder
    }
}
