/*
 * Decides whether a navigation target may be used on mobile. A null target is rejected. Each
 * target subtype either maps to a fixed true or false, or to a runtime check: logout requires a
 * logged-in session, the three feedback-style targets ask the feedback filter about their own
 * type, and six lock types defer to the target they wrap.
 */
package fr.m6.m6replay.feature.layout.inject

import app.feedback.FeedbackEntryFilter
import app.feedback.FeedbackType
import app.session.SessionSource
import app.target.TargetFilter
import com.obnomex.component.layout.model.Target

internal class MobileTargetFilter(private val userManager: SessionSource,
                                  private val feedbackEntryFilter: FeedbackEntryFilter) : TargetFilter {

    /**
     * TargetFilter entry point; && short-circuits on null, so filter is only ever called with a
     * non-null target.
     */
    override fun invoke(target: Target?): Boolean = target != null && filter(target)

    /**
     * The when is returned as an expression with no else branch, so it must cover every Target
     * subtype or the code does not compile.
     */
    fun filter(target: Target): Boolean {
        // Six lock types recurse into their wrapped target: a ParentalCodeLock wrapping Play gives
        // false, one wrapping Search gives true, and nested locks keep unwrapping. Other locks,
        // such as FreemiumLock, are always false.
        return when (target) {
            is Target.Unknown,
            is Target.App.Unknown,
            is Target.App.Play,
            is Target.App.RemoveFromContinuousWatching,
            is Target.Lock.FreemiumLock,
            is Target.Lock.GeolocationLock,
            is Target.Lock.ContentRatingLock,
            is Target.Lock.ContentRatingAdvisoryLock,
            is Target.Lock.LiveLock,
            is Target.Download,
            is Target.App.RevokeDevice -> false
            is Target.App.Account,
            is Target.App.AccountBilling,
            is Target.App.IxviZoManagement,
            is Target.App.AccountHelp,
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
            is Target.App.AccountCoupon,
            is Target.App.DeviceSettings,
            is Target.App.DeviceConsentManagement,
            is Target.App.Downloads,
            is Target.App.Folders,
            is Target.App.Lives,
            is Target.App.NotificationCenter,
            is Target.App.Premium,
            is Target.App.Search,
            is Target.App.Services,
            is Target.App.Settings,
            is Target.Layout,
            is Target.Url -> true
            is Target.App.Logout -> {
                // Evaluated on every call, so the result follows the session state at that moment.
                userManager.isLoggedIn()
            }
            is Target.App.Feedback -> {
                // Each feedback-style target passes its own FeedbackType, so the three can be
                // allowed or refused independently.
                feedbackEntryFilter.accepts(FeedbackType.FEEDBACK)
            }
            is Target.App.FeatureSuggestion -> {
                feedbackEntryFilter.accepts(FeedbackType.FEATURE_SUGGESTION)
            }
            is Target.App.IssueReporting -> {
                feedbackEntryFilter.accepts(FeedbackType.ISSUE_REPORTING)
            }
            is Target.Lock.ParentalCodeLock,
            is Target.Lock.NorreMexLock,
            is Target.Lock.DeleteDeviceLock,
            is Target.Lock.RefreshAuthLock,
            is Target.Lock.RequireAuthLock,
            is Target.Lock.RequireAdvertisingConsentLock -> filter(target.target)
        }
    }
}
