/*
 * Supplies the premium offers subscribe warning with localized text. Each method looks up a string
 * resource through the given Context at the moment it is called, so a configuration change is
 * picked up. A few methods fill format placeholders with the offer name, the app display name or a
 * CSA range.
 */
package fr.m6.m6replay.feature.premium.presentation.offer

import android.content.Context
import fr.evradex.app.R
import lo.CsaRangeFormatter
import xk.PremiumOffersSubscribeWarningResourceManager

class AndroidPremiumOffersSubscribeWarningResourceManager(private val context: Context)
    : PremiumOffersSubscribeWarningResourceManager {

    override fun getContinueText(): String = context.resources.getString(R.string.all_continue)

    override fun getOkText(): String = context.resources.getString(R.string.all_ok)

    override fun getCsaUnavailableTitle(): String = context.resources.getString(R.string.program_csaUnavailable_title)

    override fun getGeolocMediaInfoError(): String = context.resources.getString(R.string.premium_geolocMediaInfo_error)

    /**
     * The offer name is passed as the first format argument and the app display name as the
     * second, in that order.
     */
    override fun getNotSubscribedMessage(offerName: String): String = context.getString(R.string.premium_subscriptionUserNotSubscribed_message, offerName, context.getString(R.string.all_appDisplayName))

    override fun getSubscriptionsTransferTitle(): String = context.resources.getString(R.string.settings_subscriptionsTransfer_title)

    /**
     * Resolves the app display name first and passes it as the only format argument of the
     * transfer message.
     */
    override fun getSubscriptionsTransferMessage(): String = context.resources.getString(R.string.settings_subscriptionsTransfer_message, context.resources.getString(R.string.all_appDisplayName))

    /**
     * The CSA range text comes from CsaRangeFormatter.DEFAULT, formatted with this context, and is
     * inserted into the unavailable message.
     */
    override fun getCsaUnavailableMessage(): String =
            context.resources.getString(R.string.program_csaUnavailable_message, CsaRangeFormatter.DEFAULT.format(context))

    override fun getGeolocPackError(): String = context.resources.getString(R.string.premium_geolocPack_error)

    override fun getCancelText(): String = context.resources.getString(R.string.all_cancel)

    override fun getGeolocMediaError(): String = context.resources.getString(R.string.premium_geolocMedia_error)
}
