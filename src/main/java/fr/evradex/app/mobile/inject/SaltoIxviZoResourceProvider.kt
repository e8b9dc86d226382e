/*
 * Supplies the texts of the consent screens for two consent types only: PERSONALIZATION and
 * PERSONALIZED_COMMUNICATION. The title and the opt-in/opt-out methods throw
 * IllegalArgumentException for the other four ConsentType values. Titles and error texts are plain
 * string resources. The opt-in message puts the app display name into a template. The privacy
 * terms text adds a link built from a config URL.
 */
package fr.evradex.app.mobile.inject

import android.content.Context
import app.config.ConfigStore
import link.LinkFormatter
import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.feature.consent.common.model.ConsentDetails.ConsentType
import fr.evradex.app.R
import consentresource.ConsentResourceProvider

/**
 * Resources used to display the consents to the user.
 */
class SaltoIxviZoResourceProvider(
    private val context: Context,
    private val config: ConfigStore,
) : ConsentResourceProvider {
    /**
     * This when is an expression over an enum with no else branch, so adding a ConsentType value
     * will not compile until a branch is written for it here and in buildOptInMessage.
     */
    override fun getConsentText(consentDetails: ConsentDetails): String =
        when (consentDetails.type) {
            ConsentType.PERSONALIZATION -> context.getString(R.string.ixviZo_personalize_title)
            ConsentType.PERSONALIZED_COMMUNICATION -> context.getString(R.string.ixviZo_personalizedCommunication_title)
            // The two advertising types and the two at 185–186 throw different messages, but
            // callers always get IllegalArgumentException.
            ConsentType.AD_TARGETING -> throw IllegalArgumentException("The consent ${consentDetails.type} is not available for this customer!")
            ConsentType.AD_TARGETING_DATA_SHARING -> throw IllegalArgumentException("The consent ${consentDetails.type} is not available for this customer!")
            ConsentType.ANALYTICS -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")
            ConsentType.MULTIDEVICE_MATCHING -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")
        }

    /**
     * This method is not marked override and always returns null.
     */
    fun getConsentFooter(): String? = null

    /**
     * The opt-out and the opt-in texts are the same string, both built by buildOptInMessage.
     */
    override fun getOptOutText(consentDetails: ConsentDetails): String = buildOptInMessage(consentDetails)

    /**
     * Same result as getOptOutText for every type, including the exceptions it throws.
     */
    override fun getOptInText(consentDetails: ConsentDetails): String = buildOptInMessage(consentDetails)

    /**
     * Each template takes the app display name as its only format argument. The unsupported types
     * throw the same exceptions as getConsentText.
     */
    private fun buildOptInMessage(consentDetails: ConsentDetails): String =
        when (consentDetails.type) {
            // The message template is read first, then formatted with the display name as its
            // single argument, using the default format locale.
            ConsentType.PERSONALIZATION ->
                String.format(
                    context.getString(R.string.ixviZo_personalizeOptIn_message),
                    context.getString(R.string.all_appDisplayName),
                )

            ConsentType.PERSONALIZED_COMMUNICATION ->
                String.format(
                    context.getString(R.string.ixviZo_personalizedCommunicationOptIn_message),
                    context.getString(R.string.all_appDisplayName),
                )

            ConsentType.AD_TARGETING -> throw IllegalArgumentException("The consent ${consentDetails.type} is not available for this customer!")
            ConsentType.AD_TARGETING_DATA_SHARING -> throw IllegalArgumentException("The consent ${consentDetails.type} is not available for this customer!")
            ConsentType.ANALYTICS -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")
            ConsentType.MULTIDEVICE_MATCHING -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid!")
        }

    /**
     * Unlike the consent texts, the error and privacy title texts do not depend on the consent
     * type and never throw here.
     */
    override fun getNotAuthenticatedErrorText(): String =
        context.getString(R.string.ixviZo_infoNotAuthenticatedError_message)

    override fun getUpdateErrorText(): String = context.getString(R.string.all_infoEditError_message)

    override fun getPrivacyTermsTitle(): String = context.getString(R.string.ixviZo_privacyTerms_title)

    /**
     * The template takes two arguments in order: the app display name, then a link that
     * LinkFormatter builds from the action label and the config value under
     * accountDataProcessingUrl. Swapping them would put the link where the name belongs.
     */
    override fun getPrivacyTermsText(): String {
        return context.getString(R.string.ixviZo_privacyTerms_message).format(
            context.getString(R.string.all_appDisplayName),
            LinkFormatter.format(
                context.getString(R.string.ixviZo_privacyTerms_action),
                config.getString("accountDataProcessingUrl"),
            ),
        )
    }

}
