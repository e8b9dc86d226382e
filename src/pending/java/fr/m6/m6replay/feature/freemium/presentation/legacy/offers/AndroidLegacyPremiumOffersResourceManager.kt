/*
 * Supplies the user-facing strings for the legacy premium offers screen by reading Android string
 * resources through the given Context. Every property is a getter, so each read looks the resource
 * up again and follows the current configuration of that Context rather than a value cached at
 * construction. The two functions fill format arguments into templated strings, and
 * alreadyHaveAccount is the only nullable text.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

import android.content.Context

import fr.evradex.app.R
import fr.m6.m6replay.util.isZEnabled

class AndroidLegacyPremiumOffersResourceManager(
    private val context: Context,
) : LegacyPremiumOffersResourceManager {
    override val headerTitle: String
        get() = context.resources.getString(R.string.premium_subscriptionHeader_title)

    override val currentOfferText: String
        get() = context.resources.getString(R.string.premium_subscriptionCurrentOffer_action)

    override val subscribeFreeTrialText: String
        get() = context.resources.getString(R.string.premium_subscriptionFreeTrial_action)

    override val subscribeWithPriceText: String
        get() = context.resources.getString(R.string.premium_subscriptionPrice_action)

    override val subscribeCouponText: String
        get() = context.resources.getString(R.string.premium_subscriptionCoupon_title)

    /**
     * Puts serviceName in as the only format argument of the subscription-required template; the
     * mapper shows the result on offers that end up with no subscription button.
     */
    override fun needToBeSubscribedForService(serviceName: String): String {
        return context.getString(
            R.string.premium_subscriptionRequiredForService_text,
            serviceName,
        )
    }

    override fun priceAfterTrial(
        price: String,
        period: String?,
    ): String {
        // The two templates differ only in whether a period is filled in: a non-null period goes
        // in as the second format argument after the price, while a null period selects the
        // shorter template that takes the price alone.
        return if (period != null) {
            context.resources.getString(
                R.string.premium_subscriptionPriceWithPeriodAfterTrial_text,
                price,
                period,
            )
        } else {
            context.resources.getString(R.string.premium_subscriptionPriceAfterTrial_text, price)
        }
    }

    /**
     * Null when isZEnabled is true for these resources, in which case no
     * login prompt is offered.
     */
    override val alreadyHaveAccount: String?
        get() = context.resources
            .takeUnless { it.isZEnabled }
            ?.getString(R.string.premium_subscriptionLogin_action)

    override val terms: String
        get() = context.getString(R.string.premium_subscriptionTerms_text_android)

    override val restoreWithPriceText: String
        get() = context.resources.getString(R.string.settings_subscriptionsRestoreWithPrice_action_android)

    override val retrieveText: String
        get() = context.resources.getString(R.string.settings_subscriptionsRetrieve_action_android)

    override val genericErrorMessage: String
        get() = context.resources.getString(R.string.premium_loadingSubscriptionError_message)
}
