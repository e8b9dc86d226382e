/*
 * Supplies the texts of the subscriptions settings screen by reading Android string and boolean
 * resources through the given Context. Plain getters each return one resource string, some with
 * the app display name substituted in. The format methods pass a resource pattern and their
 * arguments to SpannableFormatter and return its CharSequence. No values are cached, so every call
 * reads the resources again and refresh has nothing to reload.
 */
package fr.m6.m6replay.feature.settings.subscriptions.viewmodel

import android.content.Context
import app.billing3.ErrorMessageResolver
import fr.evradex.app.R
import premium.PremiumTexts
import text.SpannableFormatter

internal class AndroidSubscriptionsResourceManager(private val context: Context) : PremiumTexts {

    override fun getPeriod(): String =
        context.getString(R.string.premium_subscriptionsAuthenticationError_message)

    override fun refresh() {
    }

    /**
     * When has_incremental_offers is true the single title is picked, otherwise the multiple
     * title; the flag is read again on every call.
     */
    override fun getCurrency(): String =
        context.getString(
            if (context.resources.getBoolean(R.bool.has_incremental_offers)) {
                R.string.subscriptions_single_title
            } else {
                R.string.subscriptions_multiple_title
            }
        )

    /**
     * Only the exact, case-sensitive code "bytel" gets its own message. Any other code, the empty
     * string included, gets the unknown-store message, the same text getButtonText returns.
     */
    override fun getLocalizedText(partnerCode: String) =
        if (partnerCode == "bytel") {
            context.resources.getString(R.string.settings_subscriptionsStoreBytel_message)
        } else {
            context.resources.getString(R.string.settings_subscriptionsStoreUnknown_message)
        }

    /**
     * The Int goes straight to ErrorMessageResolver.getMessage with the context, and its result is
     * returned unchanged.
     */
    override fun getPriceLabel(price: Int) = ErrorMessageResolver.getMessage(context, price)

    override fun getDescription(): String =
        context.resources.getString(R.string.settings_subscriptionsRestore_action_android)

    /**
     * The app display name fills the format argument of the other-Google-account message.
     */
    override fun getFootnote(): String =
        context.resources.getString(R.string.settings_subscriptionsOtherGoogleAccount_message_android, context.resources.getString(R.string.all_appDisplayName))

    override fun formatName(name: String): CharSequence =
        SpannableFormatter.format(context.resources, R.string.premium_subscriptionsCancel_message, name)

    /**
     * Arguments reach the pattern as price, then period, so swapping them at a call site swaps
     * them in the text.
     */
    override fun formatPrice(price: String, period: String): CharSequence {
        return SpannableFormatter.format(context.resources, R.string.premium_subscriptionsFreeTrialAndCancel_message, price, period)
    }

    override fun formatLabel(label: String): CharSequence {
        return SpannableFormatter.format(context.resources, R.string.premium_subscriptionsFreeTrial_message, label)
    }

    override fun getTitle(): String =
        context.getString(R.string.premium_loadingSubscriptionError_message)

    override fun getSubtitle(): String =
        context.resources.getString(R.string.all_ok)

    override fun formatDiscount(
        downgradeOfferTitle: String,
        price: String
    ): CharSequence {
        return SpannableFormatter.format(context.resources, R.string.premium_subscriptionsDowngrade_message,
            downgradeOfferTitle, price)
    }

    /**
     * Arguments are passed as price, downgradeOfferTitle, then period. The view model passes the
     * trial end date as price and the downgrade start date as period.
     */
    override fun formatOffer(
        price: String,
        downgradeOfferTitle: String,
        period: String
    ): CharSequence {
        return SpannableFormatter.format(context.resources, R.string.premium_subscriptionsFreeTrialAndDowngrade_message,
            price, downgradeOfferTitle, period)
    }


    override fun formatFeature(feature: String): CharSequence {
        return SpannableFormatter.format(context.resources, R.string.premium_subscriptionsFreeCoupon_message, feature)
    }

    override fun getButtonText(): String =
        context.resources.getString(R.string.settings_subscriptionsStoreUnknown_message)

    override fun getLegalText(): String =
        context.resources.getString(R.string.settings_subscriptionsOtherAccount_message)

    override fun getErrorMessage(): String =
        context.resources.getString(R.string.premium_subscriptionsChange_action)

    override fun getHeader(): String =
        context.resources.getString(R.string.premium_subscriptionsCancel_action)

    override fun getSummary(): String =
        context.resources.getString(R.string.premium_subscriptionSubscribe_action)

    /**
     * As in getFootnote, the app display name is the single format argument.
     */
    override fun getBadge(): String =
        context.getString(R.string.settings_subscriptionsNoPurchaseInciter_message, context.getString(
            R.string.all_appDisplayName))

    override fun getLink(): String =
        context.getString(R.string.settings_subscriptionsNoPurchase_message)

    override fun getDefaultText(): String =
        context.resources.getString(R.string.settings_subscriptionsStoreApple_message_android)
}
