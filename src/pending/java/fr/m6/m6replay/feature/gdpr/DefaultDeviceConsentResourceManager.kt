/*
 * Supplies device-consent screen text from Android string resources through the given Context,
 * with the privacy URL read from Config. Every property is a getter, so each read looks the string
 * up again. Message and action labels for each consent are chosen by the consent's type.
 */
package fr.m6.m6replay.feature.gdpr

import android.content.Context
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails.Type.*
import fr.m6.m6replay.feature.gdpr.resource.DeviceConsentResourceManager
import fr.m6.m6replay.util.formatToMarkdownLink
import fr.evradex.app.R
import java.util.Locale

class DefaultDeviceConsentResourceManager(val context: Context, val config: Config) :
    DeviceConsentResourceManager {
    override val title
        get() = context.getString(R.string.deviceConsent_title)

    override val terms: String
        get() {

            // The message resource is filled in order with the app display name, then
            // formatToMarkdownLink applied to the privacy action label and the accountPrivacyUrl
            // config value.
            return String.format(
                Locale.getDefault(),
                context.getString(R.string.deviceConsent_message),
                context.getString(R.string.all_appDisplayName),
                formatToMarkdownLink(
                    context.getString(R.string.deviceConsent_privacyTerms_action),
                    config["accountPrivacyUrl"]
                )
            )
        }

    override val savingErrorMessage: String
        get() = context.getString(R.string.all_infoEditError_message)

    /**
     * The when has no else branch, so a new Type constant will not compile until it is handled
     * here and in getConsentAction.
     */
    override fun getConsentMessage(consentDetails: ConsentDetails): String = when (consentDetails.type) {
        PERSONALIZED -> context.getString(R.string.deviceConsent_personalize_message)
        ANALYTICS -> context.getString(R.string.deviceConsent_analytics_message)
        AD -> context.getString(R.string.deviceConsent_ad_message)
        // CROSS_DEVICES has no device-consent text. Asking for its message or its action throws
        // IllegalArgumentException, so callers must keep it out of the list they show.
        CROSS_DEVICES -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid")
        MULTIDEVICE_MATCHING -> context.getString(R.string.deviceConsent_multiDeviceMatching_message)
    }

    override fun getConsentAction(consentDetails: ConsentDetails): String = when (consentDetails.type) {
        PERSONALIZED -> context.getString(R.string.deviceConsent_personalize_action)
        ANALYTICS -> context.getString(R.string.deviceConsent_analytics_action)
        AD -> context.getString(R.string.deviceConsent_ad_action)
        CROSS_DEVICES -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid")
        MULTIDEVICE_MATCHING -> context.getString(R.string.deviceConsent_multiDeviceMatching_action)
    }

    override val finishButtonText: String
        get() = context.getString(R.string.deviceConsent_finish_action)
}
