/*
 * Android implementation of the subscriptions text provider that resolves each message from the
 * app's string resources through the supplied Context. Fixed labels are plain lookups, status
 * messages pass their date and offer-title arguments to formatted resources in the order the
 * interface declares them, and error codes are handed to the in-app billing response code handler.
 */
package fr.m6.m6replay.feature.settings.subscriptions.viewmodel

import android.content.Context
import fr.m6.m6replay.inappbilling.InAppBillingResponseCodeHandler
import fr.evradex.app.R

class AndroidSettingsSubscriptionsResourceManager(private val context: Context) :
    SettingsSubscriptionsResourceManager {

    override fun getAppStoreSubscriptionMessage(): String =
        context.resources.getString(R.string.settings_subscriptionsStoreApple_message_android)

    /**
     * Reads through context.getString directly, unlike the other lookups via context.resources;
     * both resolve against the same resources.
     */
    override fun getGenericErrorMessage(): String =
        context.getString(R.string.premium_loadingSubscriptionError_message)

    override fun getOk(): String =
        context.resources.getString(R.string.all_ok)

    override fun getPlayStoreOtherAccountSubscriptionMessage(): String =
        context.resources.getString(R.string.settings_subscriptionsOtherAccount_message)

    /**
     * The Play Store unknown-account message is formatted with the app's display name, which is
     * itself read from resources first.
     */
    override fun getPlayStoreUnknownAccountSubscriptionMessage(): String {
        val appName = context.resources.getString(R.string.all_appDisplayName)
        return context.resources.getString(R.string.settings_subscriptionsOtherGoogleAccount_message_android, appName)
    }

    override fun getRestoreSubscription(): String =
        context.resources.getString(R.string.settings_subscriptionsRestore_action_android)

    override fun getUnknownStoreSubscriptionMessage(): String =
        context.resources.getString(R.string.settings_subscriptionsStoreUnknown_message)

    override fun getCancelStatusMessage(endDateCancel: String): CharSequence {
        // Status messages use getFormattedText rather than getString, returning a CharSequence as
        // the interface declares.
        return context.resources.getFormattedText(R.string.premium_subscriptionsCancel_message, endDateCancel)
    }

    override fun getCancelSubscription(): String {
        return context.resources.getString(R.string.premium_subscriptionsCancel_action)
    }

    override fun getChangeSubscription(): String {
        return context.resources.getString(R.string.premium_subscriptionsChange_action)
    }

    /**
     * Delegates the code-to-text mapping to InAppBillingResponseCodeHandler, passing along the
     * context.
     */
    override fun getErrorMessage(code: Int): String {
        return InAppBillingResponseCodeHandler.getMessageFromCode(context, code)
    }

    override fun getDowngradeStatusMessage(downgradeOfferTitle: String, startDateDowngrade: String): CharSequence {
        return context.resources.getFormattedText(R.string.premium_subscriptionsDowngrade_message, downgradeOfferTitle, startDateDowngrade)
    }

    override fun getFreeCouponStatusMessage(endDateFreeCoupon: String): CharSequence {
        return context.resources.getFormattedText(R.string.premium_subscriptionsFreeCoupon_message, endDateFreeCoupon)
    }

    override fun getFreeTrialAndCancelStatusMessage(endDateFreeTrial: String, endDateCancel: String): CharSequence {
        return context.resources.getFormattedText(R.string.premium_subscriptionsFreeTrialAndCancel_message, endDateFreeTrial, endDateCancel)
    }

    override fun getFreeTrialAndDowngradeStatusMessage(endDateFreeTrial: String, downgradeOfferTitle: String, startDateDowngrade: String): CharSequence {
        // Arguments go in order: trial end date, downgrade offer title, downgrade start date; the
        // resource's placeholders must follow that order.
        return context.resources.getFormattedText(R.string.premium_subscriptionsFreeTrialAndDowngrade_message, endDateFreeTrial, downgradeOfferTitle, startDateDowngrade)
    }

    override fun getFreeTrialStatusMessage(endDateFreeTrial: String): CharSequence {
        return context.resources.getFormattedText(R.string.premium_subscriptionsFreeTrial_message, endDateFreeTrial)
    }
}
