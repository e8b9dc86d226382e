/*
 * Supplies the privacy consent screen's strings from Android resources, recomputing each one on
 * every read. Several of them fill a format string in the default locale with the company name,
 * the app name or button labels. getTitle and getDescription each map a device consent type to its
 * label or explanation through an exhaustive when over the type.
 */
package fr.m6.m6replay.feature.tcf.resourcemanager

import android.content.Context
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.evradex.app.R
import java.util.Locale

class AndroidTcfPrivacyResourceManager (private val context: Context) : TcfPrivacyResourceManager {
    /**
     * Fills the title's single placeholder with the company name in its stored case, without
     * capitalization.
     */
    override val gdprTitle: String
        get() = String.format(
            Locale.getDefault(),
            context.getString(R.string.consent_tcfPrivacyGdpr_title),
            context.getString(R.string.all_companyNameWithArticle)
        )

    /**
     * Passes three positional arguments: the company name capitalized for a sentence start, the
     * app display name, then the company name again in its stored case.
     */
    override val gdprDescription: String
        get() = String.format(
            Locale.getDefault(),
            context.getString(R.string.consent_tcfPrivacyGdpr_text),
            context.getString(R.string.all_companyNameWithArticle).capitalize(),
            context.getString(R.string.all_appDisplayName),
            context.getString(R.string.all_companyNameWithArticle)
        )

    override val tcfTitle: String
        get() = context.getString(R.string.consent_tcfPrivacyTcf_title)

    /**
     * Only one value is passed to the format string, the company name.
     */
    override val tcfDescription: String
        get() = String.format(
            Locale.getDefault(),
            context.getString(R.string.consent_tcfPrivacyTcf_text),
            context.getString(R.string.all_companyNameWithArticle),
        )

    /**
     * The text names three buttons, so the save, opt-out and configure-purposes action labels are
     * passed in that order to match the format string.
     */
    override val saveDescription: String
        get() = String.format(
            Locale.getDefault(),
            context.getString(R.string.consent_tcfPrivacySave_text),
            context.getString(R.string.consent_tcfPrivacySave_action),
            context.getString(R.string.consent_tcfPrivacyOptOut_action),
            context.getString(R.string.consent_tcfPrivacyConfigurePurposes_action)
        )

    /**
     * Reuses the app-wide generic error and retry strings, as AndroidDefaultTcfResourceManager
     * does.
     */
    override val privacyErrorMessage: String
        get() = context.getString(R.string.all_genericError_message)

    override val privacyRetryText: String
        get() = context.getString(R.string.all_retry)

    /**
     * PERSONALIZED_COMMUNICATION has no text and throws, so callers must filter it out. The when has no else branch,
     * so adding a Type constant breaks compilation until it is handled here.
     */
    override fun getTitle(consentDetails: ConsentDetails): String {
        return when (consentDetails.type) {
            ConsentDetails.Type.AD_TARGETING -> context.getString(R.string.deviceConsent_ad_action)
            ConsentDetails.Type.ANALYTICS -> context.getString(R.string.deviceConsent_analytics_action)
            ConsentDetails.Type.PERSONALIZATION -> context.getString(R.string.deviceConsent_personalize_action)
            ConsentDetails.Type.PERSONALIZED_COMMUNICATION -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid")
            ConsentDetails.Type.MULTIDEVICE_MATCHING -> context.getString(R.string.deviceConsent_multiDeviceMatching_action)
        }
    }

    /**
     * Mirrors getTitle, and PERSONALIZED_COMMUNICATION throws here too. Keep both mappings in step when a type is
     * added.
     */
    override fun getDescription(consentDetails: ConsentDetails): String {
        // Follows the same type-to-resource pattern as the titles, but uses the _message strings
        // instead of the _action ones.
        return when (consentDetails.type) {
            ConsentDetails.Type.AD_TARGETING -> context.getString(R.string.deviceConsent_ad_message)
            ConsentDetails.Type.ANALYTICS -> context.getString(R.string.deviceConsent_analytics_message)
            ConsentDetails.Type.PERSONALIZATION -> context.getString(R.string.deviceConsent_personalize_message)
            ConsentDetails.Type.PERSONALIZED_COMMUNICATION -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid")
            ConsentDetails.Type.MULTIDEVICE_MATCHING -> context.getString(R.string.deviceConsent_multiDeviceMatching_message)
        }
    }
}
