package billing

import android.util.Base64
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import fr.m6.m6replay.billing.domain.model.StoreBillingProduct
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import org.json.JSONObject

// region ProductType
internal fun StoreBillingProductType.toSkuType(): String = when (this) {
    // These strings match BillingClient.SkuType values.
    StoreBillingProductType.ITEM          -> "inapp"
    StoreBillingProductType.SUBSCRIPTION  -> "subs"
}
// endregion

// region Product
/**
 * Blank periods, as the store gives them for items, become null.
 */
internal fun SkuDetails.toStoreBillingProduct() = StoreBillingProduct(
    type.fromSkuType(),
    sku,
    title,
    priceAmountMicros,
    priceCurrencyCode,
    price,
    subscriptionPeriod.ifBlank { null },
    freeTrialPeriod.ifBlank { null }
)
// endregion

// region Purchase
internal fun String?.fromSkuType(): StoreBillingProductType = when (this) {
    "inapp" -> StoreBillingProductType.ITEM
    else    -> StoreBillingProductType.SUBSCRIPTION
}

/**
 * skus.first() throws on an empty list, and only the first sku is kept. Any skuType other than
 * "inapp", null included, maps to SUBSCRIPTION.
 */
internal fun Purchase.toPurchase(skuType: String?) = StoreBillingPurchase(
    skuType.fromSkuType(),
    skus.first(),
    orderId,
    purchaseToken,
    purchaseTime,
    when (purchaseState) {
        Purchase.PurchaseState.PURCHASED -> StoreBillingPurchase.State.PURCHASED
        Purchase.PurchaseState.PENDING -> StoreBillingPurchase.State.PENDING
        else -> StoreBillingPurchase.State.UNSPECIFIED_STATE
    },
    isAutoRenewing,
    isAcknowledged,
    originalJson.encodeBase64()
)

/**
 * A purchase known only from the history is DEFERRED, not auto-renewing and not acknowledged. The
 * token is read from "token", else "purchaseToken"; the receipt is the record's JSON with the
 * package name added.
 */
internal fun PurchaseHistoryRecord.toPurchase(skuType: String?, packageName: String): StoreBillingPurchase {
    val json = JSONObject(originalJson)
    return StoreBillingPurchase(
        skuType.fromSkuType(),
        skus.first(),
        null,
        json.optString("token", json.optString("purchaseToken")),
        json.optLong("purchaseTime"),
        StoreBillingPurchase.State.DEFERRED,
        false,
        false,
        JSONObject(originalJson).put("packageName", packageName).toString().encodeBase64()
    )
}

/**
 * URL-safe, single line, no "=" padding. For example, "ab" encodes to "YWI" rather than "YWI=".
 */
fun String.encodeBase64() =
    Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
// endregion
