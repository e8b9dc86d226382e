/*
 * Supplies the free-coupon offer texts that FreeCouponTexts asks for, by reading Android string
 * resources from the given context. Each property is a getter, so the string is looked up again on
 * every read against the context's resources at that moment. The one method fills a message
 * template with a caller-supplied link.
 */
package fr.m6.m6replay.feature.premium.presentation.freecoupon

import android.content.Context
import fr.evradex.app.R
import app.premium.freecoupon.FreeCouponTexts
import text.SpannableFormatter

class DefaultFreeCouponOfferResourceProvider(
    private val context: Context
) : FreeCouponTexts {
    override val buttonText: String
        get() = context.getString(R.string.freeCouponOffer_confirmation_action)

    override val logoutActionText: String
        get() = context.resources.getString(R.string.paywall_logout_action)

    override val loginActionText: String
        get() = context.resources.getString(R.string.paywall_login_action)

    override val errorText: String
        get() = context.getString(R.string.freeCouponOffer_notFound_error)

    override val title: String
        get() = context.getString(R.string.freeCouponOffer_header_title)

    override val currentOfferActionText: String
        get() = context.resources.getString(R.string.premium_subscriptionCurrentOffer_action)

    override val retrieveSubscriptionsActionText: String
        get() = context.resources.getString(R.string.settings_subscriptionsRetrieve_action_android)

    /**
     * Puts subscriptionLinkFormatted into the premium_subscriptionsFreeCoupon_message template
     * through SpannableFormatter. toString then turns the formatted CharSequence into plain text,
     * so no styling it carried is kept.
     */
    override fun getFormattedLabel(subscriptionLinkFormatted: String): String = SpannableFormatter
        .format(
            context.resources,
            R.string.premium_subscriptionsFreeCoupon_message,
            subscriptionLinkFormatted
        )
        .toString()
}
