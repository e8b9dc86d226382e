/*
 * A curried lambda: given an activity, a billing type and a SKU, it returns a function that starts
 * that purchase flow on whichever purchaser it receives, always passing false as the last
 * argument.
 */
package fr.m6.m6replay.feature.premium.presentation

import android.app.Activity

import fr.m6.m6replay.inappbilling.InAppBillingPurchaser
import fr.m6.m6replay.inappbilling.InAppBillingType

val purchaseLambda = { activity: Activity, type: InAppBillingType , sku: String->
    { purchaser: InAppBillingPurchaser ->
        purchaser.launchPurchaseFlow(activity, type, sku, false)
    }
}
