/*
 * Supplies the texts of the device privacy consent screen from string resources, and turns URLs
 * read from the config into links inside the privacy message. Per-consent texts are chosen by the
 * type of the given ConsentDetails. Ad targeting, analytics and personalization each get a message
 * and an action label, while multidevice matching and personalized communication make both lookups
 * throw IllegalArgumentException.
 */
package fr.evradex.app.mobile.inject

import android.content.Context
import link.LinkTextFormatter
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails.Type.AD_TARGETING
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails.Type.ANALYTICS
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails.Type.MULTIDEVICE_MATCHING
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails.Type.PERSONALIZATION
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails.Type.PERSONALIZED_COMMUNICATION
import fr.evradex.app.R
import consent.DeviceConsentTextProvider
import appconfig.AppConfig

/**
 * Contains strings related to privacy Consent.
 *
 * @param context the context used to resolve strings
 * @param config used to prepare strings containing URL
 */
class SaltoGdprPrivacyResourceManager(
    private val context: Context,
    private val config: AppConfig
): DeviceConsentTextProvider {

    override fun getTitle() = context.getString(R.string.deviceConsent_title_salto)

    /**
     * Unlike the main terms message, formatting goes through Context.getString with format
     * arguments. The three links fill the template in this order: partners (partnersUrl), cookie
     * policy (cookiesPolicyUrl), then personal data protection policy (accountPrivacyUrl).
     */
    override fun getPrivacyMessage() = context.getString(
        R.string.deviceConsent_message_salto,
        LinkTextFormatter.formatUrl(
            context.getString(R.string.consent_partners_salto),
            config.get("partnersUrl")
        ),
        LinkTextFormatter.formatUrl(
            context.getString(R.string.consent_cookiesPolicy_salto),
            config.get("cookiesPolicyUrl")
        ),
        LinkTextFormatter.formatUrl(
            context.getString(R.string.deviceConsent_personalDataProtectionPolicy_salto),
            config.get("accountPrivacyUrl")
        )
    )

    /**
     * Because this when is used as a value, it has to name each type. Callers must pass only the
     * three handled types, since the other two throw instead of returning text. For example, a
     * MULTIDEVICE_MATCHING detail raises an exception whose message names that type.
     */
    override fun getConsentMessage(details: ConsentDetails) = when(details.type) {
        AD_TARGETING -> context.getString(R.string.deviceConsent_ad_message_salto)
        ANALYTICS -> context.getString(R.string.deviceConsent_analytics_message_salto)
        PERSONALIZATION -> context.getString(R.string.deviceConsent_personalize_message_salto)
        MULTIDEVICE_MATCHING -> throw IllegalArgumentException(
            "The consent ${details.type} is not handled by this customer"
        )
        PERSONALIZED_COMMUNICATION -> throw IllegalArgumentException(
            "The consent ${details.type} is invalid"
        )
    }

    /**
     * Uses the same type mapping and the same throwing cases as getConsentMessage, so a type
     * supported in one must also be supported in the other.
     */
    override fun getActionLabel(details: ConsentDetails) = when(details.type) {
        AD_TARGETING -> context.getString(R.string.deviceConsent_ad_action_salto)
        ANALYTICS -> context.getString(R.string.deviceConsent_analytics_action_salto)
        PERSONALIZATION -> context.getString(R.string.deviceConsent_personalize_action_salto)
        MULTIDEVICE_MATCHING -> throw IllegalArgumentException(
            "The consent ${details.type} is not handled by this customer"
        )
        PERSONALIZED_COMMUNICATION -> throw IllegalArgumentException(
            "The consent ${details.type} is invalid"
        )
    }

    override fun getSavingErrorMessage() =
            context.getString(R.string.deviceConsent_savingError_message)

    override fun getFinishAction() =
            context.getString(R.string.deviceConsent_finish_action_salto)

}
