/*
 * Supplies the user-facing strings for the account consent screens, reading them from Android
 * resources through the held Context. Titles are chosen by consent type, and messages by type and
 * by whether consent was granted. Only personalized communication, personalization and ad
 * targeting have texts; analytics and multidevice matching make both lookups throw. The privacy
 * terms message embeds a link built from the config key accountPrivacyUrl.
 */
package fr.m6.m6replay.feature.consent.account.resource

import android.content.Context
import linkformat.LinkTextFormatter
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import fr.evradex.app.R
import consentresource.IxviZoStore
import fr.m6.m6replay.component.config.Config as AppConfig

class DefaultIxviZoResourceManager(
    val context: Context,
    val config: AppConfig
) : IxviZoStore {
    override fun getConsentMessage(consentDetails: ConsentDetails): String {
        return when (consentDetails.type) {
            ConsentDetails.Type.PERSONALIZED_COMMUNICATION -> {
                if (consentDetails.consent) {
                    // Both opt-in and opt-out texts for this type are patterns filled by
                    // String.format with the app display name as their single argument.
                    String.format(
                        context.getString(R.string.ixviZo_personalizedCommunicationOptIn_message),
                        context.getString(R.string.all_appDisplayName)
                    )
                } else {
                    String.format(
                        context.getString(R.string.ixviZo_personalizedCommunicationOptOut_message),
                        context.getString(R.string.all_appDisplayName)
                    )
                }
            }
            ConsentDetails.Type.PERSONALIZATION -> {
                if (consentDetails.consent) {
                    context.getString(R.string.ixviZo_personalizeOptIn_message)
                } else {
                    context.getString(R.string.ixviZo_personalizeOptOut_message)
                }
            }
            ConsentDetails.Type.AD_TARGETING -> {
                if (consentDetails.consent) {
                    context.getString(R.string.ixviZo_adOptIn_message)
                } else {
                    context.getString(R.string.ixviZo_adOptOut_message)
                }
            }
            // Asking for these types is a caller error, and the message names the type, for
            // example "The consent ANALYTICS is invalid!".
            ConsentDetails.Type.ANALYTICS -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")
            ConsentDetails.Type.MULTIDEVICE_MATCHING -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")
        }
    }

    override fun getPrivacyTermsMessage(): String {
        // The action text is first turned into a link to the configured privacy URL, and that link
        // is then inserted into the privacy terms pattern as its argument.
        return String.format(
            context.getString(R.string.ixviZo_privacyTerms_message),
            LinkTextFormatter.format(
                context.getString(R.string.ixviZo_privacyTerms_action),
                config["accountPrivacyUrl"]
            )
        )
    }

    /**
     * Accepts the same three types as getConsentMessage, with one title per type whatever the
     * consent value.
     */
    override fun getConsentTitle(consentDetails: ConsentDetails): String = when (consentDetails.type) {
        ConsentDetails.Type.PERSONALIZED_COMMUNICATION -> {
            context.getString(R.string.ixviZo_personalizedCommunication_title)
        }
        ConsentDetails.Type.PERSONALIZATION -> {
            context.getString(R.string.ixviZo_personalize_title)
        }
        ConsentDetails.Type.AD_TARGETING -> {
            context.getString(R.string.ixviZo_ad_title)
        }
        ConsentDetails.Type.ANALYTICS -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")
        ConsentDetails.Type.MULTIDEVICE_MATCHING -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")
    }

    override fun getInfoEditErrorMessage(): String {
        return context.getString(R.string.all_infoEditError_message)
    }

    override fun getPrivacyTermsTitle(): String = context.getString(R.string.ixviZo_privacyTerms_title)
}
