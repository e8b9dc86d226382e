package fr.m6.m6replay.analytics.googleanalytics

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.android.gms.analytics.CampaignTrackingReceiver
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.analytics.ecommerce.Product
import com.google.android.gms.analytics.ecommerce.ProductAction
import com.google.android.gms.analytics.zzd
import com.google.android.gms.internal.gtm.zzfs
import consent.ConsentManager
import fr.m6.m6replay.analytics.ContentGroups
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import app.analytics2.EcommerceTracker
import util.CustomDimensions

@SuppressLint("CheckResult")
class GoogleAnalyticsTrackerImpl(
    private val context: Context,
    deviceConsentManager: ConsentManager
) : EcommerceTracker {
    private val analytics = GoogleAnalytics.getInstance(context)
    private var tracker: Tracker
    private val campaignPrefsName = "CampaignTrackPreferences"
    private val installReferrerKey = "CheckedInstallReferrer"

    /**
     * Written from the consent callbacks and read by every track method, so visibility across
     * threads matters.
     */
    @Volatile
    private var enabled = false

    init {
        tracker = analytics.b()
        analytics.j = true
        if (analytics.j) {
            analytics.d.zzf().zzg()
        }

        // Enable or disable analytics based on user consent
        deviceConsentManager.observeConsent().subscribe { consentDetails -> enabled = consentDetails.consent }
        // Both streams write the same flag, so the latest emission from either one decides. Until
        // one emits, the flag stays false and nothing is tracked.
        deviceConsentManager.observeDeviceConsent().subscribe { consentDetails -> enabled = consentDetails.consent }
    }

    override fun trackScreen(referrerUrl: String) {
        if (enabled) {
            val preferences = context.getSharedPreferences(campaignPrefsName, Context.MODE_PRIVATE)
            // Defaults to true, so the first call on a fresh install sends the referrer. While
            // tracking is disabled the flag is left untouched, and a later call can still send it.
            if (preferences.getBoolean(installReferrerKey, true)) {
                // Fake Install Referrer Broadcast
                val receiver = CampaignTrackingReceiver()
                // Mimics the Play Store install-referrer broadcast that CampaignTrackingReceiver
                // handles, with the referrer in the "referrer" extra.
                val intent = Intent("com.android.vending.INSTALL_REFERRER")
                intent.putExtra("referrer", referrerUrl)
                receiver.onReceive(context, intent)

                // Cleared only after onReceive returns, so if it throws, the next call tries
                // again.
                preferences.edit().putBoolean(installReferrerKey, false).apply()
            }
        }
    }

    override fun trackPurchase(
        transactionId: String?, price: Double, product: Product,
        customDimensions: CustomDimensions<String>
    ) {
        if (enabled) {
            val builder = HitBuilders.ScreenViewBuilder()
            val action = ProductAction(ProductAction.ACTION_PURCHASE)
            action.a("&cos", 4.toString())
            // The transaction id is optional and is left out when null.
            if (transactionId != null) {
                action.a("&ti", transactionId)
            }
            // Double.toString form, e.g. 9.99 gives "9.99" and 10.0 gives "10.0".
            action.a("&tr", price.toString())
            builder.b = action
            builder.e.add(product)
            applyCustomDimensions(builder, customDimensions)
            tracker.H(builder.a())
        }
    }

    override fun trackContentView(
        programId: String?,
        customDimensions: CustomDimensions<String>,
        contentGroups: ContentGroups?,
        attributionId:  /* nullable */String?
    ) {
        // A null programId skips the hit entirely, even when tracking is enabled.
        if (enabled && programId != null) {
            tracker.Y("&cd", programId)
            val builder = HitBuilders.ScreenViewBuilder()
            applyCustomDimensions(builder, customDimensions)
            if (contentGroups != null) {
                val subIndex = contentGroups.contentGroup1
                if (subIndex != null) {
                    builder.b("&cg1", subIndex)
                }
                val mainCharacters = contentGroups.contentGroup2
                if (mainCharacters != null) {
                    builder.b("&cg2", mainCharacters)
                }
                val location = contentGroups.contentGroup3
                if (location != null) {
                    builder.b("&cg3", location)
                }
                val contentType = contentGroups.contentGroup4
                if (contentType != null) {
                    builder.b("&cg4", contentType)
                }
                val rating = contentGroups.contentGroup5
                if (rating != null) {
                    builder.b("&cg5", rating)
                }
            }
            if (attributionId != null) {
                var campaign: String? = null
                // An empty attribution id leaves campaign null, so no campaign fields are set.
                if (!TextUtils.isEmpty(attributionId)) {
                    var uri: String? = attributionId
                    // Keeps only the second "?"-segment, e.g. "a?b?c" gives "b". With "a?", the
                    // trailing empty part is dropped and the whole string is kept.
                    if (attributionId.contains("?")) {
                        val parts = attributionId.split("[\\?]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (parts.size > 1) {
                            uri = parts[1]
                        }
                    }
                    // "%3D" is an encoded "=", so such strings are decoded once, e.g.
                    // "utm_source%3Dnews" becomes "utm_source=news". A string with no "=" at all
                    // is discarded.
                    if (uri!!.contains("%3D")) {
                        try {
                            uri = URLDecoder.decode(uri, "UTF-8")
                        } catch (e: UnsupportedEncodingException) {
                            uri = null
                        }
                    } else if (!uri.contains("=")) {
                        uri = null
                    }
                    if (uri != null) {
                        val parameters = zzfs.zzf(uri)
                        // Only these keys are kept, with empty values skipped. They are joined
                        // with "&" in this array's order, not the input's.
                        val acceptedParameters = arrayOf(
                            "dclid",
                            "utm_source",
                            "gclid",
                            "aclid",
                            "utm_campaign",
                            "utm_medium",
                            "utm_term",
                            "utm_content",
                            "utm_id",
                            "anid",
                            "gmob_t"
                        )
                        val campaignBuilder = StringBuilder()
                        for (i in acceptedParameters.indices) {
                            if (!TextUtils.isEmpty(parameters[acceptedParameters[i]])) {
                                if (campaignBuilder.isNotEmpty()) {
                                    campaignBuilder.append("&")
                                }
                                campaignBuilder.append(acceptedParameters[i])
                                campaignBuilder.append("=")
                                campaignBuilder.append(parameters[acceptedParameters[i]])
                            }
                        }
                        campaign = campaignBuilder.toString()
                    }
                }
                // When no accepted key had a value, campaign is empty and no campaign fields are
                // added.
                if (!TextUtils.isEmpty(campaign)) {
                    val parameters = zzfs.zzf(campaign)
                    builder.c("&cc", parameters["utm_content"])
                    builder.c("&cm", parameters["utm_medium"])
                    builder.c("&cn", parameters["utm_campaign"])
                    builder.c("&cs", parameters["utm_source"])
                    builder.c("&ck", parameters["utm_term"])
                    builder.c("&ci", parameters["utm_id"])
                    builder.c("&anid", parameters["anid"])
                    builder.c("&gclid", parameters["gclid"])
                    builder.c("&dclid", parameters["dclid"])
                    builder.c("&aclid", parameters["aclid"])
                    builder.c("&gmob_t", parameters["gmob_t"])
                }
            }
            // Sent whether or not attribution produced any campaign.
            tracker.H(builder.a())
        }
    }

    override fun trackProductAction(
        step: Int, product:  /* nullable */Product?,
        customDimensions: CustomDimensions<String>
    ) {
        if (enabled) {
            val builder = HitBuilders.ScreenViewBuilder()
            val action = ProductAction(ProductAction.ACTION_CHECKOUT)
            // The step number is sent as its decimal string; the product is optional.
            action.a("&cos", step.toString())
            builder.b = action
            applyCustomDimensions(builder, customDimensions)
            if (product != null) {
                builder.e.add(product)
            }
            tracker.H(builder.a())
        }
    }

    override fun trackEventWithCategory(
        category: String, action: String,
        label:  /* nullable */String?, customDimensions: CustomDimensions<String>
    ) {
        if (enabled) {
            val builder = HitBuilders.EventBuilder()
            builder.b("&ec", category)
            builder.b("&ea", action)
            // Repeats the applyCustomDimensions loop, which only accepts a ScreenViewBuilder.
            for (i in 0 until customDimensions.size()) {
                val key = customDimensions.keyAt(i)
                val value = customDimensions.get(key, null)
                if (value != null) {
                    builder.b(zzd.a("&cd", key), value)
                }
            }
            if (label != null) {
                builder.b("&el", label)
            }
            tracker.H(builder.a())
        }
    }

    /**
     * Entries with null values are skipped. Returns the same builder.
     */
    fun applyCustomDimensions(
        builder: HitBuilders.ScreenViewBuilder,
        customDimensions: CustomDimensions<String>
    ): HitBuilders.ScreenViewBuilder {
        for (i in 0 until customDimensions.size()) {
            val key = customDimensions.keyAt(i)
            val value = customDimensions.get(key, null)
            if (value != null) {
                builder.b(zzd.a("&cd", key), value)
            }
        }
        return builder
    }
}
