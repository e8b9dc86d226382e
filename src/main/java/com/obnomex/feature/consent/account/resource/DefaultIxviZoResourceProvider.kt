/*
 * Supplies localized strings for the account consent screens from Android resources. Error and
 * title texts are plain lookups, and the privacy text embeds a link built from the privacy terms
 * URL. The three per-consent methods switch on the consent type. ANALYTICS and
 * MULTIDEVICE_MATCHING throw IllegalArgumentException in each of them, so callers must pass only
 * the other four types. AD_TARGETING_DATA_SHARING has consent text but returns null for both
 * opt-in and opt-out.
 */
package com.obnomex.feature.consent.account.resource

import android.content.Context
import com.obnomex.feature.consent.common.model.ConsentDetails
import consentresource.ConsentResourceProvider
import consenturl.ConsentUrlProvider
import fr.evradex.app.R
import link.LinkFormatter

internal class DefaultIxviZoResourceProvider(private val context: Context, private val consentUrlProvider: ConsentUrlProvider) : ConsentResourceProvider {

    override fun getNotAuthenticatedErrorText(): String {
        return context.getString(R.string.ixviZo_infoNotAuthenticatedError_message)
    }

    override fun getUpdateErrorText(): String {
        return context.getString(R.string.ixviZo_update_error)
    }

    override fun getPrivacyTermsTitle(): String {
        return context.getString(R.string.ixviZo_privacyTerms_title)
    }

    override fun getPrivacyTermsText(): String {
        // String.format fills the message resource's placeholder with the link from LinkFormatter,
        // pairing the action label with privacyTermsUrl; the message resource must hold exactly
        // one matching format argument.
        return String.format(
            context.getString(R.string.ixviZo_privacyTerms_message),
            LinkFormatter.format(context.getString(R.string.ixviZo_privacyTerms_action), consentUrlProvider.privacyTermsUrl),
        )
    }

    override fun getConsentText(consentDetails: ConsentDetails): String {
        // when is an expression here with no else branch, so adding a new ConsentType breaks
        // compilation until each of the three methods handles it.
        return when (consentDetails.type) {
            ConsentDetails.ConsentType.ANALYTICS,
            ConsentDetails.ConsentType.MULTIDEVICE_MATCHING,
            -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")

            ConsentDetails.ConsentType.AD_TARGETING -> context.getString(R.string.ixviZo_ad_title)
            // getString with format arguments substitutes the company-name resource into the
            // message's placeholder.
            ConsentDetails.ConsentType.AD_TARGETING_DATA_SHARING -> context.getString(
                R.string.ixviZo_adPartnerSharing_message,
                context.getString(R.string.all_companyNameWithArticle),
            )
            ConsentDetails.ConsentType.PERSONALIZED_COMMUNICATION -> context.getString(R.string.ixviZo_personalizedCommunication_title)
            ConsentDetails.ConsentType.PERSONALIZATION -> context.getString(R.string.ixviZo_personalize_title)
        }
    }

    override fun getOptInText(consentDetails: ConsentDetails): String? {
        return when (consentDetails.type) {
            ConsentDetails.ConsentType.ANALYTICS,
            ConsentDetails.ConsentType.MULTIDEVICE_MATCHING,
            -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")

            ConsentDetails.ConsentType.AD_TARGETING -> context.getString(R.string.ixviZo_adOptIn_message)
            // Returns null rather than throwing, so callers must handle a missing opt-in text for
            // this type.
            ConsentDetails.ConsentType.AD_TARGETING_DATA_SHARING -> null
            // The app display name is formatted into the opt-in message's placeholder.
            ConsentDetails.ConsentType.PERSONALIZED_COMMUNICATION -> String.format(
                context.getString(R.string.ixviZo_personalizedCommunicationOptIn_message),
                context.getString(R.string.all_appDisplayName),
            )
            ConsentDetails.ConsentType.PERSONALIZATION -> context.getString(R.string.ixviZo_personalizeOptIn_message)
        }
    }

    override fun getOptOutText(consentDetails: ConsentDetails): String? {
        return when (consentDetails.type) {
            ConsentDetails.ConsentType.ANALYTICS,
            ConsentDetails.ConsentType.MULTIDEVICE_MATCHING,
            -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")

            ConsentDetails.ConsentType.AD_TARGETING -> context.getString(R.string.ixviZo_adOptOut_message)
            ConsentDetails.ConsentType.AD_TARGETING_DATA_SHARING -> null
            // Mirrors the opt-in branch, using the opt-out message with the same app-name
            // argument.
            ConsentDetails.ConsentType.PERSONALIZED_COMMUNICATION -> String.format(
                context.getString(R.string.ixviZo_personalizedCommunicationOptOut_message),
                context.getString(R.string.all_appDisplayName),
            )
            ConsentDetails.ConsentType.PERSONALIZATION -> context.getString(R.string.ixviZo_personalizeOptOut_message)
        }
    }
}
