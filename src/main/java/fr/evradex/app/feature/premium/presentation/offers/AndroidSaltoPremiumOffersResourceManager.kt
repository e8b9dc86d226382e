/*
 * Supplies the premium offers screen's display strings from Android string and plural resources,
 * fetched through the given Context on each call rather than cached. Each fixed label maps to one
 * string resource, while the four period methods choose a plural form by quantity.
 */
package fr.evradex.app.feature.premium.presentation.offers

import android.content.Context
import fr.evradex.app.R

class AndroidSaltoPremiumOffersResourceManager(
    private val context: Context,
) : SaltoPremiumOffersResourceManager {

    override fun getHeaderTitle(): String = context.resources.getString(R.string.premium_subscriptionHeader_title)

    override fun getCurrentOfferText(): String = context.resources.getString(R.string.premium_subscriptionCurrentOffer_action)

    override fun getSubscribeCouponText(): String = context.resources.getString(R.string.premium_subscriptionCoupon_title)

    override fun getSubscribeInAppWithoutTrialText(): String =
        context.resources.getString(R.string.premium_subscriptionSubscribe_action)

    override fun getRetrieveText(): String = context.resources.getString(R.string.settings_subscriptionsRetrieve_action_android)

    override fun getGenericErrorMessage(): String = context.resources.getString(R.string.premium_loadingSubscriptionError_message)

    /**
     * The quantity is passed twice, once to pick the plural form and once as the format argument,
     * so days(1) and days(3) can use different wordings and each shows its own number.
     */
    override fun days(quantity: Int): String = context.resources.getQuantityString(R.plurals.premium_trialDayAmount_text, quantity, quantity)

    override fun weeks(quantity: Int): String = context.resources.getQuantityString(R.plurals.premium_trialWeekAmount_text, quantity, quantity)

    override fun months(quantity: Int): String = context.resources.getQuantityString(R.plurals.premium_trialMonthAmount_text, quantity, quantity)

    override fun years(quantity: Int): String = context.resources.getQuantityString(R.plurals.premium_trialYearAmount_text, quantity, quantity)

    override fun getLoginText(): String = context.resources.getString(R.string.paywall_login_action)
    override fun getLogoutText(): String =  context.resources.getString(R.string.paywall_logout_action)
}
