/*
 * Supplies the texts for the premium-offer subscribe warnings by reading the app's Android string
 * resources through the given Context. Each property getter reads its resource again on every
 * access. Two of the messages are format strings: the CSA message is filled with the time-range
 * text from the shared content rating manager, and the transfer and not-subscribed messages are
 * filled with the app display name.
 */
package fr.m6.m6replay.feature.premium.presentation.offers

import android.content.Context
import fr.m6.m6replay.manager.M6ContentRatingManager
import fr.evradex.app.R

class AndroidPremiumOffersSubscribeWarningResourceManager(
    private val context: Context
) : PremiumOffersSubscribeWarningResourceManager {

    override val csaUnavailableErrorTitle: String
        get() = context.resources.getString(R.string.program_csaUnavailable_title)
    /**
     * The time-range text comes from the same M6ContentRatingManager singleton that
     * CanAccessMediaRating uses to decide whether this warning is shown.
     */
    override val csaUnavailableErrorMessage: String
        get() = context.resources.getString(
            R.string.program_csaUnavailable_message,
            M6ContentRatingManager.sInstance.getTimeRangeText(context)
        )
    override val geolocMediaErrorTitle: String
        get() = context.resources.getString(R.string.premium_geolocMedia_error)
    override val geolocMediaErrorMessage: String
        get() = context.resources.getString(R.string.premium_geolocMediaInfo_error)
    override val geolocPackErrorMessage: String
        get() = context.resources.getString(R.string.premium_geolocPack_error)
    override val subscriptionTransferTitle: String
        get() = context.resources.getString(R.string.settings_subscriptionsTransfer_title)
    override val subscriptionTransferMessage: String
        get() = context.resources.getString(
            R.string.settings_subscriptionsTransfer_message,
            context.resources.getString(R.string.all_appDisplayName)
        )
    override val cancel: String
        get() = context.resources.getString(R.string.all_cancel)
    override val ok: String
        get() = context.resources.getString(R.string.all_ok)
    override val okContinue: String
        get() = context.resources.getString(R.string.all_continue)

    /**
     * Format arguments are positional: offerName fills the first slot and the resolved app display
     * name fills the second.
     */
    override fun getUserNotSubscribedMessage(offerName: String): String = context.getString(
        R.string.premium_subscriptionUserNotSubscribed_message,
        offerName,
        context.getString(R.string.all_appDisplayName)
    )
}
