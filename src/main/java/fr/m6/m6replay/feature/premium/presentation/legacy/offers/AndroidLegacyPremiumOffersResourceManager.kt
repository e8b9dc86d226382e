/*
 * Provides the offer screen's texts from Android string resources through the OfferTexts contract.
 * Each property read calls getString again instead of caching the value, so texts follow the
 * context's current configuration. Two methods fill format arguments, and one of them picks
 * between two templates.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy.offers

import android.content.Context
import fr.evradex.app.R
import app.premium.offers.OfferTexts

class AndroidLegacyPremiumOffersResourceManager(private val context: Context) : OfferTexts {

    override val subscriptionHeaderTitle: String
        get() = context.getString(R.string.premium_subscriptionHeader_title)

    override val currentOfferAction: String
        get() = context.getString(R.string.premium_subscriptionCurrentOffer_action)

    override val retrieveSubscriptionsAction: String
        get() = context.getString(R.string.settings_subscriptionsRetrieve_action_android)

    override val priceAction: String
        get() = context.getString(R.string.premium_subscriptionPrice_action)

    override val freeTrialAction: String
        get() = context.getString(R.string.premium_subscriptionFreeTrial_action)

    /**
     * A non-null period selects the template that takes both price and period. Otherwise the
     * price-only template is used, so the period never appears as the text "null".
     */
    override fun getPriceAfterTrialText(price: String, period: String?): String =
        if (period != null) {
            context.resources.getString(R.string.premium_subscriptionPriceWithPeriodAfterTrial_text, price, period)
        } else {
            context.resources.getString(R.string.premium_subscriptionPriceAfterTrial_text, price)
        }

    override val restoreWithPriceAction: String
        get() = context.getString(R.string.settings_subscriptionsRestoreWithPrice_action_android)

    override val couponTitle: String
        get() = context.getString(R.string.premium_subscriptionCoupon_title)

    override val loginAction: String
        get() = context.getString(R.string.premium_subscriptionLogin_action)

    override val termsText: String
        get() = context.getString(R.string.premium_subscriptionTerms_text_android)

    /**
     * The service name is the only format argument of the template.
     */
    override fun getRequiredForServiceText(serviceName: String): String = context.getString(R.string.premium_subscriptionRequiredForService_text, serviceName)
}
