/*
 * Supplies the premium offers page's fixed texts from Android string resources through the given
 * context. Each property is a getter, so the string is looked up again on every read and not
 * cached.
 */
package fr.m6.m6replay.feature.premium.presentation.offer

import android.content.Context
import fr.m6.m6replay.util.getFormattedText
import fr.evradex.app.R
import app.premium.restriction.PremiumOfferStrings

class DefaultPremiumOffersResourceProvider(val context: Context) : PremiumOfferStrings {
    override val cancelLabel: String get() = context.resources.getString(R.string.premium_subscriptionSubscribe_action)
    /**
     * The offers viewmodel shows this on the account button for logged-in users and shows
     * secondaryLabel for everyone else.
     */
    override val primaryLabel: String get() = context.resources.getString(R.string.paywall_logout_action)
    override val secondaryLabel: String get() = context.resources.getString(R.string.paywall_login_action)

    /**
     * Inserts the price, passed on as given, into the free coupon message template, then turns the
     * styled result into plain text.
     */
    override fun formattedLabel(price: String?): String =
        context.resources.getFormattedText(R.string.premium_subscriptionsFreeCoupon_message, price).toString()

    override val footnote: String get() = context.resources.getString(R.string.premium_subscriptionHeader_title)
    override val title: String get() = context.resources.getString(R.string.premium_subscriptionCurrentOffer_action)
    override val message: String get() = context.resources.getString(R.string.settings_subscriptionsRetrieve_action_android)
}
