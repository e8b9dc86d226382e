package fr.m6.m6replay.analytics.googleanalytics

import androidx.collection.SparseArrayCompat

import com.google.android.gms.analytics.ecommerce.Product

import fr.m6.m6replay.analytics.ContentGroups

/**
 * This interface defines Google Analytics tracker.
 */
interface GoogleAnalyticsTracker {

    /**
     * Sends a Screen hit in Google Analytics server.
     *
     * @param screenName  The screen name.
     * @param dimensions  The custom dimensions.
     * @param groups      The content groups.
     * @param campaignUrl The campaign URL.
     */
    fun sendScreen(screenName: String, dimensions: SparseArrayCompat<String>, groups: ContentGroups, campaignUrl: String?)

    /**
     * Sends an Event hit in Google Analytics server.
     *
     * @param category   The event's category.
     * @param action     The event's action.
     * @param label      The event's label. May be null.
     * @param dimensions The custom dimensions.
     */
    fun sendEvent(category: String, action: String, label: String?, dimensions: SparseArrayCompat<String>?)

    /**
     * Sends a new install referrer in Google Analytics server.
     *
     * @param campaignUrl The campaign URL.
     */
    fun sendInstallReferrer(campaignUrl: String)

    /**
     * Sends a checkout transaction step hit to Google Analytics.
     *
     * @param step   The transaction step.
     * @param data   The product data.
     */
    fun sendCheckoutStep(step: Int, data: Product)

    /**
     * Sends a purchase transaction step hit to Google Analytics.
     *
     * @param step   The transaction step.
     * @param option The transaction option value.
     * @param data   The product data.
     */
    fun sendPurchaseStep(step: String, option: Double, data: Product)

}
