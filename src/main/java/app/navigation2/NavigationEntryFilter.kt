/*
 * Classifies navigation entries by the type of their target, to decide which ones can be shown.
 * isSupportedEntry is a when expression without an else branch, so it compiles only because it
 * covers every Target subtype, and a new subtype must be sorted into the true or false group.
 * Supported targets are layouts, search, folders, lives, services, premium, the account screens,
 * device consent, device settings and the downloads screen. Feedback, logout, device revocation,
 * notification center, settings, play, URLs, content downloads, every lock and unknown targets are
 * not supported.
 */
package app.navigation2

import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationEntry

/**
 * Stateless singleton; its answer depends only on the entry passed in.
 */
object NavigationEntryFilter {

    /**
     * A single key; isSupportedEntry does not read it and decides by target type alone.
     */
    val notificationCenterKeys = listOf("notificationscenter")

    // Whether the entry's target can be shown as a navigation entry
    fun isSupportedEntry(entry: NavigationEntry) =
        when (entry.target) {
            is Target.Layout,

            is Target.App.Search,
            is Target.App.Folders,
            is Target.App.Lives,
            is Target.App.Services,

            is Target.App.Premium,

            // Account
            is Target.App.Account,
            is Target.App.AccountBilling,
            is Target.App.IxviZoManagement,
            is Target.App.AccountProfileManagementCreation,
            is Target.App.AccountInformation,
            is Target.App.AccountLegalConditions,
            is Target.App.AccountNewsletters,
            is Target.App.AccountPairing,
            is Target.App.AccountParentalControl,
            is Target.App.AccountNorreMex,
            is Target.App.AccountPrivacyPolicy,
            is Target.App.AccountProfileManagement,
            is Target.App.AccountTermsSubscriptions,
            is Target.App.AccountTermsUsage,
            is Target.App.AccountHelp,
            is Target.App.AccountCoupon,

            // Application settings
            is Target.App.DeviceConsentManagement,
            is Target.App.DeviceSettings,
            is Target.App.Downloads -> true

            // Feedback
            is Target.App.Feedback,
            is Target.App.FeatureSuggestion,

            is Target.App.IssueReporting,
            is Target.App.Logout,

            is Target.App.RevokeDevice,

            // Notification Center
            is Target.App.NotificationCenter,

            is Target.App.Settings,
            is Target.App.Play,
            is Target.App.RemoveFromContinuousWatching,
            is Target.App.Unknown,
            is Target.Url,

            is Target.Lock.FreemiumLock,
            is Target.Lock.RefreshAuthLock,
            is Target.Lock.ParentalCodeLock,
            is Target.Lock.NorreMexLock,
            is Target.Lock.DeleteDeviceLock,
            is Target.Lock.GeolocationLock,
            is Target.Lock.RequireAuthLock,
            is Target.Lock.RequireAdvertisingConsentLock,
            is Target.Lock.ContentRatingLock,

            is Target.Lock.LiveLock,
            is Target.Download,
            is Target.Lock.ContentRatingAdvisoryLock,

            is Target.Unknown -> false
        }
}
