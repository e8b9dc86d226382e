package app.analytics2

import com.google.android.gms.analytics.ecommerce.Product
import fr.m6.m6replay.analytics.ContentGroups
import android.util.SparseArray

/**
 * Tracking calls for screens, purchases, content views, product actions and events; the custom
 * dimensions go with each call as a SparseArray keyed by dimension index.
 */
interface EcommerceTracker {

    fun trackScreen(screenName: String)

    fun trackPurchase(transactionId: String?, price: Double, product: Product, contentId: SparseArray<String>)

    fun trackContentView(
            screenName: String?,
            contentId: SparseArray<String>,
            contentType: ContentGroups?,
            contentTitle: String?
    )

    fun trackProductAction(action: Int, product: Product?, contentId: SparseArray<String>)

    fun trackEventWithCategory(
            eventCategory: String,
            eventAction: String,
            eventLabel: String?,
            contentId: SparseArray<String>
    )
}
