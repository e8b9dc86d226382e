/*
 * Adds helpers on layout Target values. One sorts Target.App subtypes into routable or not
 * routable. One reads text from targets that implement TextProvider. One separates known targets
 * from null and Unknown ones.
 */
package app.text

import com.obnomex.component.layout.model.Target

/**
 * Returns true only for Account, DeviceSettings, Downloads and Settings, and false for every other
 * subtype, Unknown included. The when has no else branch, so a new Target.App subtype must be
 * added to one branch before this compiles.
 */
fun Target.App.isNotRoutable(): Boolean {
    return when (this) {
        is Target.App.Account,
        is Target.App.DeviceSettings,
        is Target.App.Downloads,
        is Target.App.Settings -> true
        is Target.App.AccountBilling,
        is Target.App.IxviZoManagement,
        is Target.App.AccountHelp,
        is Target.App.AccountCoupon,
        is Target.App.AccountInformation,
        is Target.App.AccountLegalConditions,
        is Target.App.AccountNewsletters,
        is Target.App.AccountPairing,
        is Target.App.AccountParentalControl,
        is Target.App.AccountNorreMex,
        is Target.App.AccountPrivacyPolicy,
        is Target.App.AccountProfileManagement,
        is Target.App.AccountProfileManagementCreation,
        is Target.App.AccountTermsSubscriptions,
        is Target.App.AccountTermsUsage,
        is Target.App.DeviceConsentManagement,
        is Target.App.FeatureSuggestion,
        is Target.App.Feedback,
        is Target.App.Folders,
        is Target.App.IssueReporting,
        is Target.App.Lives,
        is Target.App.Logout,
        is Target.App.NotificationCenter,
        is Target.App.Play,
        is Target.App.Premium,
        is Target.App.RemoveFromContinuousWatching,
        is Target.App.Search,
        is Target.App.Services,
        is Target.App.RevokeDevice,
        is Target.App.Unknown -> false
    }
}

/**
 * A null receiver gives null, and so does a target that does not implement TextProvider. Otherwise
 * the result is that provider's text, so a TextProvider target with text "x" yields "x".
 */
val Target?.text: String?
    get() = (this as? TextProvider)?.text

/**
 * Gives false for null, Target.Unknown and Target.App.Unknown, and true for any other target. For
 * example, a Target.App.Search gives true.
 */
val Target?.isKnown: Boolean
    get() = this != null && this !is Target.Unknown && this !is Target.App.Unknown
