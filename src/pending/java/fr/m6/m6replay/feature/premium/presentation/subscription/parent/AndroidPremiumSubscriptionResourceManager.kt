/*
 * Gives premium subscription screens their strings: a fixed generic in-app billing error message,
 * and any other resource id resolved through the getStringResource extension on the Context.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.parent

import android.content.Context
import el.PremiumSubscriptionResourceManager
import fr.evradex.app.R
import me.getStringResource

class AndroidPremiumSubscriptionResourceManager(private val context: Context)
    : PremiumSubscriptionResourceManager {
    override fun getGenericErrorMessage(): String =
            context.getString(R.string.inAppBilling_responseGeneric_error_android)

    override fun getString(stringRes: Int): String = context.getStringResource(stringRes)
}
