/*
 * Supplies the strings for the IxviZo consent screen. The info text and the per-consent messages
 * insert the app display name, and the info text adds a link to accountDataProcessingUrl. Only
 * PERSONALIZED_COMMUNICATION and PERSONALIZE_PLATFORM are mapped. This is a different set from the
 * device consent manager; the two overlap only on PERSONALIZE_PLATFORM. Other types throw
 * IllegalArgumentException.
 */
package fr.evradex.app.mobile.inject

import android.content.Context
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.consent.presentation.viewmodel.IxviZoResourceManager
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.ConsentType
import fr.m6.m6replay.util.formatToMarkdownLink
import fr.evradex.app.R

class SaltoIxviZoResourceManager(
        private val context: Context,
        private val config: Config
) : IxviZoResourceManager {

    /**
     * Because the expression is null with no declared type, the inferred return type rests on the
     * interface's declaration.
     */
    override fun getConsentInfoTitle() = null

    /**
     * This String.format call uses the default locale implicitly. The first placeholder receives
     * the app display name and the second receives the privacy-terms link.
     */
    override fun getConsentInfoText() = String.format(
            context.getString(R.string.ixviZo_privacyTerms_message_salto),
            context.getString(R.string.all_appDisplayName),
            formatToMarkdownLink(
                    context.getString(R.string.ixviZo_privacyTerms_action_salto),
                    config["accountDataProcessingUrl"]
            )
    )

    /**
     * TRACK_ADS gets its own error text, while PERSONALIZED_ADS and TRACK_ANALYTICS share a second
     * message.
     */
    override fun getConsentAction(consentDetails: ConsentDetails): String {
        return when (consentDetails.type) {
            ConsentType.PERSONALIZED_COMMUNICATION -> context.getString(R.string.ixviZo_personalizedCommunication_title_salto)
            ConsentType.PERSONALIZE_PLATFORM -> context.getString(R.string.ixviZo_personalizePlatform_title_salto)
            ConsentType.TRACK_ADS -> throw IllegalArgumentException("The consent ${consentDetails.type} is not available for this customer!")
            ConsentType.PERSONALIZED_ADS,
            ConsentType.TRACK_ANALYTICS -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")
        }
    }

    /**
     * Both supported messages are templates whose single argument is the app display name.
     */
    override fun getConsentMessage(consentDetails: ConsentDetails): String {
        return when (consentDetails.type) {
            ConsentType.PERSONALIZED_COMMUNICATION -> String.format(context.getString(R.string.ixviZo_personalizedCommunication_message_salto), context.getString(R.string.all_appDisplayName))
            ConsentType.PERSONALIZE_PLATFORM -> String.format(context.getString(R.string.ixviZo_personalizePlatform_message_salto), context.getString(R.string.all_appDisplayName))
            ConsentType.TRACK_ADS -> throw IllegalArgumentException("The consent ${consentDetails.type} is not available for this customer!")
            ConsentType.PERSONALIZED_ADS,
            ConsentType.TRACK_ANALYTICS -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")
        }
    }

    override fun getUpdateConsentErrorMessage() = context.getString(R.string.all_infoEditError_message)
}
