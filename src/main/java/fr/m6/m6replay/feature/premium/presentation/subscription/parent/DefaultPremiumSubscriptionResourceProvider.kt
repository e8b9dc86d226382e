/*
 * Supplies subscription error texts from Android resources: one fixed generic billing error
 * string, and per-response-code messages delegated to ErrorMessageResolver with the held context.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.parent

import android.content.Context
import app.billing3.ErrorMessageResolver
import fr.evradex.app.R
import app.premium.subscribe.ResourceStrings

class DefaultPremiumSubscriptionResourceProvider(private val context: Context) : ResourceStrings {
    override val primaryText: String
        get() = context.getString(R.string.inAppBilling_responseGeneric_error_android)

    override fun getString(billingResponseCode: Int): String {
        return ErrorMessageResolver.getMessage(context, billingResponseCode)
    }
}
