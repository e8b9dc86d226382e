/*
 * Supplies the labels and messages of the device-privacy consent screen, reading string resources
 * through the context and one URL from the config store. Description and summary each map a
 * consent type to its own resource through the same set of branches. Two types are rejected with
 * an exception in both. The accept-button text formats a terms message with the app name and a
 * link whose target is read from the config key "accountPrivacyUrl".
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.resourcemanager

import android.content.Context

import link.LinkFormatter

import app.config.ConfigStore

import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.feature.consent.common.model.ConsentDetails.ConsentType

import consent.text.ConsentTextProvider

import fr.evradex.app.R

import java.util.Locale

class DefaultGdprPrivacyResourceManager(
        private val context: Context,
        private val config: ConfigStore
) : ConsentTextProvider {

    override fun getTitle(): String {
        return context.getString(R.string.deviceConsent_title)
    }

    /** Retrieve the action label of the given consent. */
    override fun getDescription(consentDetails: ConsentDetails): String {
        // Because this when is used as an expression, the compiler requires a branch for every
        // ConsentType value. A new type therefore fails to compile until it is mapped or rejected
        // here.
        return when (consentDetails.type) {
            ConsentType.ANALYTICS -> context.getString(R.string.deviceConsent_analytics_action)
            ConsentType.PERSONALIZATION -> context.getString(R.string.deviceConsent_personalize_action)
            ConsentType.AD_TARGETING -> context.getString(R.string.deviceConsent_ad_action)
            ConsentType.MULTIDEVICE_MATCHING -> context.getString(R.string.deviceConsent_multiDeviceMatching_action)
            // These two types have no resource and throw IllegalArgumentException, naming the
            // type. Callers must pass only analytics, personalization, ad targeting or
            // multi-device matching.
            ConsentType.AD_TARGETING_DATA_SHARING,
            ConsentType.PERSONALIZED_COMMUNICATION -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid")
        }
    }

    /** Retrieve the message describing the given consent. */
    override fun getSummary(consentDetails: ConsentDetails): String {
        // Mirrors the branches of getDescription. The same four types resolve to their message
        // resources instead of their action labels.
        return when (consentDetails.type) {
            ConsentType.ANALYTICS -> context.getString(R.string.deviceConsent_analytics_message)
            ConsentType.PERSONALIZATION -> context.getString(R.string.deviceConsent_personalize_message)
            ConsentType.AD_TARGETING -> context.getString(R.string.deviceConsent_ad_message)
            ConsentType.MULTIDEVICE_MATCHING -> context.getString(R.string.deviceConsent_multiDeviceMatching_message)
            // As in getDescription, these types throw, so a type accepted by one method is
            // accepted by the other.
            ConsentType.AD_TARGETING_DATA_SHARING,
            ConsentType.PERSONALIZED_COMMUNICATION -> throw IllegalArgumentException("The consent ${consentDetails.type} is invalid")
        }
    }

    /** Retrieve the edit error message. */
    override fun getRefuseButton(): String =
        context.getString(R.string.all_infoEditError_message)
    /** Retrieve the terms message with a link to the privacy terms. */
    override fun getAcceptButton(): String =
        String.format(
                Locale.getDefault(),
                context.getString(R.string.deviceConsent_termsWithLinks_message),
                context.getString(R.string.all_appDisplayName),
                LinkFormatter.format(
                        context.getString(R.string.deviceConsent_privacyTerms_action),
                        config.getString("accountPrivacyUrl")
                )
        )

    /** Retrieve the label of the finish action. */
    override fun getSaveButton(): String =
        context.getString(R.string.deviceConsent_finish_action)
}
