package app.analytics2

import com.google.android.gms.analytics.ecommerce.Product
import fr.m6.m6replay.analytics.ContentGroups
import util.Supplier

/**
 * Tracking calls for screens, purchases, content views, product actions and events; the content id
 * is always passed as a Supplier rather than a plain string.
 */
interface EcommerceTracker {

    fun trackScreen(screenName: String)

    fun trackPurchase(transactionId: String, price: Double, product: Product, contentId: Supplier<String>)

    fun trackContentView(
            screenName: String,
            contentId: Supplier<String>,
            contentType: ContentGroups,
            contentTitle: String
    )

    fun trackProductAction(action: Int, product: Product, contentId: Supplier<String>)

    fun trackEventWithCategory(
            eventCategory: String,
            eventAction: String,
            eventLabel: String,
            contentId: Supplier<String>
    )
}
