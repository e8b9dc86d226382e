/*
 * Maps each consent type and its on or off state to display strings from Android resources, with
 * one URL read from the config. Messages and action titles are chosen by a when over
 * ConsentDetails.type. Any type other than AD, PERSONALIZE and PERSONALIZED_COMMUNICATION throws
 * IllegalArgumentException.
 */
package fr.m6.m6replay.feature.consent.presentation

import android.content.Context
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.consent.presentation.viewmodel.IxviZoResourceManager
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.util.formatToMarkdownLink
import fr.evradex.app.R

class DefaultIxviZoResourceManager(private val context: Context, private val config: Config) : IxviZoResourceManager {
    override fun getConsentInfoTitle(): String = context.getString(R.string.ixviZo_privacyTerms_title)

    /**
     * The privacy message template takes one argument: the privacy action text, turned into a
     * markdown link to the config's accountPrivacyUrl entry.
     */
    override fun getConsentInfoText(): String = context.getString(R.string.ixviZo_privacyTerms_message).format(
        context.getString(R.string.ixviZo_privacyTerms_action).formatToMarkdownLink(config["accountPrivacyUrl"])
    )

    override fun getConsentMessage(consentDetails: ConsentDetails): String = when (consentDetails.type) {
        ConsentDetails.Type.AD -> if (consentDetails.consent) context.getString(R.string.ixviZo_adOptIn_message) else context.getString(R.string.ixviZo_adOptOut_message)
        ConsentDetails.Type.PERSONALIZE -> if (consentDetails.consent) context.getString(R.string.ixviZo_personalizeOptIn_message) else context.getString(R.string.ixviZo_personalizeOptOut_message)
        // Only this type formats its message, inserting the app display name into whichever opt-in
        // or opt-out template the consent flag picks.
        ConsentDetails.Type.PERSONALIZED_COMMUNICATION -> (if (consentDetails.consent) {
            context.getString(R.string.ixviZo_personalizedCommunicationOptIn_message)
        } else {
            context.getString(R.string.ixviZo_personalizedCommunicationOptOut_message)
        }).format(context.getString(R.string.all_appDisplayName))
        else -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")
    }

    /**
     * Unlike getConsentMessage, the title depends only on the type and ignores the consent flag.
     */
    override fun getConsentAction(consentDetails: ConsentDetails): String = when (consentDetails.type) {
        ConsentDetails.Type.AD -> context.getString(R.string.ixviZo_ad_title)
        ConsentDetails.Type.PERSONALIZE -> context.getString(R.string.ixviZo_personalize_title)
        ConsentDetails.Type.PERSONALIZED_COMMUNICATION -> context.getString(R.string.ixviZo_personalizedCommunication_title)
        else -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")
    }

    /**
     * Uses the same resource as DefaultConsentResourceManager's getErrorMessage.
     */
    override fun getUpdateConsentErrorMessage(): String = context.getString(R.string.all_infoEditError_message)
}
