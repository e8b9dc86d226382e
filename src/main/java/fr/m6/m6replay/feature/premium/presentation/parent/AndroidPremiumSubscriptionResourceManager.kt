/*
 * Android implementation of PremiumSubscriptionResourceManager: it resolves the per-code error
 * text through InAppBillingResponseCodeHandler using the held Context, and reads the generic error
 * from a string resource.
 */
package fr.m6.m6replay.feature.premium.presentation.parent

import android.content.Context
import fr.m6.m6replay.inappbilling.InAppBillingResponseCodeHandler
import fr.evradex.app.R

class AndroidPremiumSubscriptionResourceManager(val context: Context) : PremiumSubscriptionResourceManager {
    override fun getErrorMessage(resultCode: Int) = InAppBillingResponseCodeHandler.getMessageFromCode(context, resultCode)

    override fun getGenericErrorMessage() = context.getString(R.string.inAppBilling_responseGeneric_error_android)
}
