/*
 * Supplies the premium offers screen's texts from Android string resources through the
 * PremiumOffersResourceProvider interface, so its callers need no Context. Every getter looks its
 * string up again on each access instead of caching it.
 */
package fr.evradex.app.feature.premium.presentation.offers

import android.content.Context
import fr.evradex.app.R
import offers.PremiumOffersResourceProvider
import text.getFormattedText

class AndroidDefaultPremiumOffersResourceProvider(
    private val context: Context
) : PremiumOffersResourceProvider {

    override val subscriptionHeaderTitle: String
        get() = context.getString(R.string.premium_subscriptionHeader_title)
    override val currentOfferActionText: String
        get() = context.getString(R.string.premium_subscriptionCurrentOffer_action)
    override val retrieveSubscriptionsActionText: String
        get() = context.getString(R.string.settings_subscriptionsRetrieve_action_android)
    override val subscribeActionText: String
        get() = context.getString(R.string.premium_subscriptionSubscribe_action)
    override val loadingSubscriptionErrorMessage: String
        get() = context.getString(R.string.premium_loadingSubscriptionError_message)
    /**
     * Inserts the caller's message into the formatted coupon resource, then converts the
     * CharSequence to a plain String, so any styling spans it carried are lost.
     */
    override fun getFreeCouponMessage(message: String): String =
        context.resources.getFormattedText(R.string.premium_subscriptionsFreeCoupon_message, message).toString()

    override val loginActionText: String
        get() = context.getString(R.string.paywall_login_action)

    override val logoutActionText: String
        get() = context.getString(R.string.paywall_logout_action)
}
