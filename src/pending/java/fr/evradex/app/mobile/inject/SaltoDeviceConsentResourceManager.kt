/*
 * Supplies the strings for the device consent screen. The terms combine three configured policy
 * links. Each consent type gets a message and an action label through two matching when
 * expressions that accept only PERSONALIZE_PLATFORM, TRACK_ANALYTICS and TRACK_ADS. The other
 * types throw IllegalArgumentException, so callers must filter consents before asking for their
 * text.
 */
package fr.evradex.app.mobile.inject

import android.content.Context
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.ConsentType
import fr.m6.m6replay.feature.gdpr.resource.DeviceConsentResourceManager
import fr.m6.m6replay.util.formatToMarkdownLink
import fr.evradex.app.R

class SaltoDeviceConsentResourceManager(
        private val context: Context,
        private val config: Config
) : DeviceConsentResourceManager {

    override fun getTitle() = context.getString(R.string.deviceConsent_title_salto)

    /**
     * getString fills the placeholders of deviceConsent_message_salto by position: the partners,
     * cookies-policy and personal-data-protection links, built from partnersUrl, cookiesPolicyUrl
     * and accountPrivacyUrl.
     */
    override fun getTerms() = context.getString(
            R.string.deviceConsent_message_salto,
            formatToMarkdownLink(context.getString(R.string.consent_partners_salto), config["partnersUrl"]),
            formatToMarkdownLink(context.getString(R.string.consent_cookiesPolicy_salto), config["cookiesPolicyUrl"]),
            formatToMarkdownLink(context.getString(R.string.deviceConsent_personalDataProtectionPolicy_salto), config["accountPrivacyUrl"])
    )

    /**
     * The when is an expression with no else, so it covers every ConsentType. Two types,
     * PERSONALIZED_COMMUNICATION and PERSONALIZED_ADS, throw instead of returning. If a type is
     * added to ConsentType, this stops compiling until it is mapped.
     */
    override fun getConsentMessage(consentDetails: ConsentDetails): String {
        return when (consentDetails.type) {
            ConsentType.PERSONALIZE_PLATFORM -> context.getString(R.string.deviceConsent_personalize_message_salto)
            ConsentType.TRACK_ANALYTICS -> context.getString(R.string.deviceConsent_analytics_message_salto)
            ConsentType.TRACK_ADS -> context.getString(R.string.deviceConsent_ad_message_salto)
            ConsentType.PERSONALIZED_COMMUNICATION -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid")
            ConsentType.PERSONALIZED_ADS -> throw IllegalArgumentException("The consent ${consentDetails.type} is not handled by this customer")
        }
    }
    override fun getFinishButtonText() = context.getString(R.string.deviceConsent_finish_action_salto)

    /**
     * This mapping accepts and rejects the same types as getConsentMessage, so a consent that gets
     * a message also gets an action label. Keep the two in step when changing either.
     */
    override fun getConsentAction(consentDetails: ConsentDetails): String {
        return when (consentDetails.type) {
            ConsentType.PERSONALIZE_PLATFORM -> context.getString(R.string.deviceConsent_personalize_action_salto)
            ConsentType.TRACK_ANALYTICS -> context.getString(R.string.deviceConsent_analytics_action_salto)
            ConsentType.TRACK_ADS -> context.getString(R.string.deviceConsent_ad_action_salto)
            ConsentType.PERSONALIZED_COMMUNICATION -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid")
            ConsentType.PERSONALIZED_ADS -> throw IllegalArgumentException("The consent ${consentDetails.type} is not handled by this customer")
        }
    }

    override fun getSavingErrorMessage() = context.getString(R.string.deviceConsent_savingError_message)
}
