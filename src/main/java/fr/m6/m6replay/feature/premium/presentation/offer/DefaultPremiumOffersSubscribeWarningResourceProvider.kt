/*
 * Supplies the warning and error texts used while subscribing to an offer, read from Android
 * string resources through the given context. Every property is a getter, so each string is built
 * again on every read. Some fill format arguments, such as the rated-content time range or the
 * application display name.
 */
package fr.m6.m6replay.feature.premium.presentation.offer

import android.content.Context
import fr.m6.m6replay.manager.M6ContentRatingManager
import fr.evradex.app.R
import app.premium.restriction.OfferSubscriptionHelper

class DefaultPremiumOffersSubscribeWarningResourceProvider(val context: Context) :
    OfferSubscriptionHelper {
    override val csaUnavailableTitle: String get() = context.resources.getString(R.string.program_csaUnavailable_title)
    /**
     * The time range text comes from the shared content rating manager instance and is computed on
     * each read, so the message follows that manager's state at the moment of the read.
     */
    override val csaUnavailableMessage: String get() = context.resources.getString(R.string.program_csaUnavailable_message, M6ContentRatingManager.sInstance.getTimeRangeText(context))
    override val geolocMediaInfoError: String get() = context.resources.getString(R.string.premium_geolocMediaInfo_error)
    override val geolocMediaError: String get() = context.resources.getString(R.string.premium_geolocMedia_error)
    override val geolocPackError: String get() = context.resources.getString(R.string.premium_geolocPack_error)
    override val transferSubscriptionsTitle: String get() = context.resources.getString(R.string.settings_subscriptionsTransfer_title)
    override val transferSubscriptionsMessage: String get() = context.resources.getString(R.string.settings_subscriptionsTransfer_message)
    /**
     * The application display name is resolved first and passed as the template's only format
     * argument.
     */
    override val noSubscribableOfferMessage: String get() = context.resources.getString(R.string.premium_noSubscriptableOffer_message, context.getString(R.string.all_appDisplayName))
    override val noSubscribableOfferActionText: String get() = context.resources.getString(R.string.premium_noSubscriptableOffer_action)
    override val loadingErrorMessage: String get() = context.resources.getString(R.string.premium_loadingSubscriptionError_message)
    override val okActionText: String get() = context.resources.getString(R.string.all_ok)
    override val continueActionText: String get() = context.resources.getString(R.string.all_continue)
    override val cancelActionText: String get() = context.resources.getString(R.string.all_cancel)
    /**
     * Formats the not-subscribed message with two arguments in this order: the offer name, then
     * the application display name.
     */
    override fun getUserNotSubscribedMessage(offerName: String): String =
        context.getString(
            R.string.premium_subscriptionUserNotSubscribed_message,
            offerName,
            context.getString(R.string.all_appDisplayName)
        )
}
