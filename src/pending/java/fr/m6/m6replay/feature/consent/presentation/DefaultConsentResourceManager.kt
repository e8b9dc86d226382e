/*
 * Builds the consent banner's texts from Android string resources, keeping no state beyond the
 * context and the deep link creator. Each getter reads its resource on every call, and getTerms is
 * the only one that combines several resources.
 */
package fr.m6.m6replay.feature.consent.presentation

import android.content.Context
import fr.m6.m6replay.deeplink.DeepLinkCreatorV4
import fr.m6.m6replay.feature.gdpr.ConsentResourceManager
import fr.m6.m6replay.util.formatToMarkdownLink
import fr.evradex.app.R
import java.util.Locale

class DefaultConsentResourceManager(private val context: Context, private val deepLinkCreator: DeepLinkCreatorV4) : ConsentResourceManager {

    override fun getTitle() = context.getString(R.string.consent_mention_message)

    /**
     * Fills the terms template with three arguments in order: the company name, a markdown link
     * whose label is the settings text and whose target is the device consent deep link, and the
     * app name. A template with more than three placeholders makes String.format throw.
     */
    override fun getTerms() =
        String.format(
            Locale.getDefault(),
            context.getString(R.string.consent_terms_message),
            context.getString(R.string.all_companyNameWithArticle),
            context.getString(R.string.consent_settings_text).formatToMarkdownLink(deepLinkCreator.createDeviceConsentLink()),
            context.getString(R.string.all_appDisplayName)
        )

    override fun getFooter() = context.getString(R.string.consent_reminder_message)

    override fun getRejectButtonText() = context.getString(R.string.consent_reject_action)

    /**
     * Returns null, so callers get no configure button text.
     */
    override fun getConfigureButtonText(): String? = null

    override fun getConfigureConsentText() = context.getString(R.string.consent_settings_text)

    override fun getAcceptButtonText() = context.getString(R.string.consent_accept_action)

    override fun getErrorMessage() = context.getString(R.string.all_infoEditError_message)
}
