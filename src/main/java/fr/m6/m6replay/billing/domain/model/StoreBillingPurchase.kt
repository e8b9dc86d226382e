/*
 * Records one purchase: product type and sku, order id, token, time, state, renewal and
 * acknowledgement flags, and a receipt. It can be parcelled and is converted to JSON by
 * StoreBillingPurchaseJsonAdapter.
 */
package fr.m6.m6replay.billing.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StoreBillingPurchase(
    val type: StoreBillingProductType,
    val sku: String,
    val orderId: String?,
    val purchaseToken: String,
    val purchaseTime: Long,
    val purchaseState: State,
    val isAutoRenewing: Boolean,
    val isAcknowledged: Boolean,
    val receipt: String
) : Parcelable {

    /**
     * Progress of a purchase; in JSON these states appear under their constant names.
     */
    enum class State {
        UNSPECIFIED_STATE,
        PURCHASED,
        PENDING,
        DEFERRED
    }

}
