package fr.m6.m6replay.inappbilling.google

import billing.encodeBase64
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import fr.m6.m6replay.inappbilling.InAppBillingPurchase
import fr.m6.m6replay.inappbilling.InAppBillingResult
import fr.m6.m6replay.inappbilling.InAppBillingType

/**
 * The store's result with its response code and debug message.
 */
internal fun BillingResult.toInAppBillingResult() = InAppBillingResult(responseCode, debugMessage)

internal fun InAppBillingType.toGoogleType(): String = when (this) {
    InAppBillingType.ITEM -> BillingClient.SkuType.INAPP
    InAppBillingType.SUBSCRIPTION -> BillingClient.SkuType.SUBS
}

/**
 * Any sku type other than "inapp" maps to SUBSCRIPTION.
 */
internal fun String?.toGenericType(): InAppBillingType = when (this) {
    BillingClient.SkuType.INAPP -> InAppBillingType.ITEM
    else -> InAppBillingType.SUBSCRIPTION
}

/**
 * Only the first sku of the purchase is kept; the receipt is its JSON in Base64.
 */
internal fun Purchase.toInAppBillingPurchase(skuType: String?) = InAppBillingPurchase(
    skuType.toGenericType(),
    skus.first(),
    orderId,
    purchaseToken,
    purchaseTime,
    when (purchaseState) {
        Purchase.PurchaseState.PURCHASED -> InAppBillingPurchase.State.PURCHASED
        Purchase.PurchaseState.PENDING -> InAppBillingPurchase.State.PENDING
        else -> InAppBillingPurchase.State.UNSPECIFIED_STATE
    },
    isAutoRenewing,
    isAcknowledged,
    originalJson.encodeBase64()
)
