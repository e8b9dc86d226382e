package common

import app.asset.SubscriptionError
import com.android.billingclient.api.BillingResult

/**
 * The store's result as the app's billing error, keeping its response code and debug message.
 */
fun BillingResult.toBillingResult(): SubscriptionError = SubscriptionError(responseCode, debugMessage)
