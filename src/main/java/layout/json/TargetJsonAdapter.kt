/*
 * Post-processes the Targets that the delegate adapter parses. A Layout target whose type is "app"
 * becomes the matching Target.App subtype, found by its id among the ResourceStrings entries. An
 * App.Unknown whose reference is account_bookmarks becomes a frontspace Layout with id bookmarks.
 * Any other target is returned as parsed, and null passes through.
 */
package layout.json

import com.obnomex.component.layout.model.Target
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import resources.ResourceStrings

class TargetJsonAdapter(
    private val delegate: JsonAdapter<Target>
) : JsonAdapter<Target>() {

    override fun fromJson(reader: JsonReader): Target? {
        val target = delegate.fromJson(reader)
        return when {
            target is Target.Layout && target.type == "app" -> {
                // firstOrNull compares each entry's id with the target's id. When no entry
                // matches, the result is null and is handled like UNKNOWN, keeping the original id
                // as the reference. For example, a Layout of type app whose id equals the id of
                // ResourceStrings.SEARCH becomes App.Search with the same section.
                when (ResourceStrings.values().firstOrNull { it.id == target.id }) {
                    null -> Target.App.Unknown(section = target.section, reference = target.id)
                    ResourceStrings.SEARCH -> Target.App.Search(target.section)
                    ResourceStrings.ACCOUNT -> Target.App.Account(section = target.section)
                    ResourceStrings.ACCOUNT_BILLING -> Target.App.AccountBilling(target.section)
                    ResourceStrings.ACCOUNT_CONSENT_MANAGEMENT -> Target.App.IxviZoManagement(target.section)
                    ResourceStrings.ACCOUNT_INFORMATION -> Target.App.AccountInformation(section = target.section)
                    ResourceStrings.ACCOUNT_LEGAL_CONDITIONS -> Target.App.AccountLegalConditions(target.section)
                    ResourceStrings.ACCOUNT_NEWSLETTERS -> Target.App.AccountNewsletters(target.section)
                    ResourceStrings.ACCOUNT_PAIRING -> Target.App.AccountPairing(target.section)
                    ResourceStrings.ACCOUNT_PARENTAL_CONTROL -> Target.App.AccountParentalControl(target.section)
                    ResourceStrings.ACCOUNT_PARENTAL_FILTER -> Target.App.AccountNorreMex(target.section)
                    ResourceStrings.ACCOUNT_PROFILE_MANAGEMENT -> Target.App.AccountProfileManagement(target.section)
                    // ACCOUNT_PROFILES maps to the same AccountProfileManagement target as
                    // ACCOUNT_PROFILE_MANAGEMENT.
                    ResourceStrings.ACCOUNT_PROFILES -> Target.App.AccountProfileManagement(target.section)
                    ResourceStrings.ACCOUNT_PRIVACY_POLICY -> Target.App.AccountPrivacyPolicy(target.section)
                    ResourceStrings.ACCOUNT_TERMS_SUBSCRIPTIONS -> Target.App.AccountTermsSubscriptions(target.section)
                    ResourceStrings.ACCOUNT_TERMS_USAGE -> Target.App.AccountTermsUsage(target.section)
                    ResourceStrings.ACCOUNT_HELP -> Target.App.AccountHelp(target.section)
                    ResourceStrings.ACCOUNT_COUPON -> Target.App.AccountCoupon(target.section)
                    ResourceStrings.DEVICE_CONSENT_MANAGEMENT -> Target.App.DeviceConsentManagement(target.section)
                    ResourceStrings.DEVICE_SETTINGS -> Target.App.DeviceSettings(target.section)
                    ResourceStrings.DOWNLOADS -> Target.App.Downloads(target.section)
                    ResourceStrings.LOGOUT -> Target.App.Logout(target.section)
                    ResourceStrings.FOLDERS -> Target.App.Folders(target.section)
                    ResourceStrings.LIVES -> Target.App.Lives(target.section)
                    ResourceStrings.NOTIFICATION_CENTER -> Target.App.NotificationCenter(target.section)
                    ResourceStrings.SERVICES -> Target.App.Services(target.section)
                    ResourceStrings.SETTINGS -> Target.App.Settings(target.section)
                    ResourceStrings.PLAY -> Target.App.Play(target.section)
                    // Premium is given Details with an empty list, because the Layout supplies
                    // only its section.
                    ResourceStrings.PREMIUM -> Target.App.Premium(target.section, Target.App.Premium.Details(emptyList()))
                    ResourceStrings.ISSUE_REPORTING -> Target.App.IssueReporting(target.section)
                    ResourceStrings.FEATURE_SUGGESTION -> Target.App.FeatureSuggestion(target.section)
                    ResourceStrings.FEEDBACK -> Target.App.Feedback(target.section)
                    ResourceStrings.REVOKE_DEVICE -> Target.App.RevokeDevice(target.section)
                    ResourceStrings.UNKNOWN -> Target.App.Unknown(section = target.section, reference = target.id)
                }
            }
            // This test runs on the delegate's own result, so it redirects only an App.Unknown
            // that the delegate produced with reference account_bookmarks to the bookmarks
            // frontspace layout.
            target is Target.App.Unknown && target.reference == "account_bookmarks" -> Target.Layout(target.section, type = "frontspace", id = "bookmarks")
            else -> target
        }
    }

    /**
     * Writing skips the remapping, so a value is written as the delegate writes it.
     */
    override fun toJson(writer: JsonWriter, value: Target?) {
        delegate.toJson(writer, value)
    }
}
