/*
 * Supplies every user-facing text the subscriptions settings screen needs, through an interface
 * that uses no platform types; one implementation reads Android resources. Fixed labels return
 * String, while status messages take dates and offer titles as String arguments and return
 * CharSequence, which leaves room for styled text. getErrorMessage turns a numeric code into a
 * message.
 */
package fr.m6.m6replay.feature.settings.subscriptions.viewmodel

interface SettingsSubscriptionsResourceManager {
    fun getAppStoreSubscriptionMessage(): String
    fun getCancelStatusMessage(endDateCancel: String): CharSequence
    fun getCancelSubscription(): String
    fun getChangeSubscription(): String
    fun getDowngradeStatusMessage(downgradeOfferTitle: String, startDateDowngrade: String): CharSequence
    fun getFreeCouponStatusMessage(endDateFreeCoupon: String): CharSequence
    fun getFreeTrialAndCancelStatusMessage(endDateFreeTrial: String, endDateCancel: String): CharSequence
    fun getFreeTrialAndDowngradeStatusMessage(endDateFreeTrial: String, downgradeOfferTitle: String, startDateDowngrade: String): CharSequence
    fun getFreeTrialStatusMessage(endDateFreeTrial: String): CharSequence
    fun getGenericErrorMessage(): String
    fun getOk(): String
    fun getPlayStoreOtherAccountSubscriptionMessage(): String
    fun getPlayStoreUnknownAccountSubscriptionMessage(): String
    fun getRestoreSubscription(): String
    fun getUnknownStoreSubscriptionMessage(): String
    fun getErrorMessage(code: Int): String
}
