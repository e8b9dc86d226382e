/*
 * A curried lambda: given an activity, the new and old SKUs, the old purchase token and a
 * proration mode, it returns a function that launches that upgrade flow on whichever purchaser it
 * receives, always passing false last.
 */
package fr.m6.m6replay.feature.premium.presentation

import android.app.Activity

import fr.m6.m6replay.inappbilling.InAppBillingPurchaser
import fr.m6.m6replay.inappbilling.ProrationMode

val upgradeLambda = { activity: Activity, newSku: String, oldSku: String, oldPurchaseToken: String , mode: ProrationMode->
    { purchaser: InAppBillingPurchaser ->
        purchaser.launchUpgradeFlow(activity, newSku, oldSku, oldPurchaseToken, mode, false)
    }
}
