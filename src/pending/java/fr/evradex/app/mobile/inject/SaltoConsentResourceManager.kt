/*
 * Supplies the strings for the consent screen. Title, footer and configure-consent text are null,
 * and the button labels and error message are plain resource lookups. Only getTerms assembles
 * text: it fills a template with three links, two from configured URLs and one from a
 * device-consent deep link.
 */
package fr.evradex.app.mobile.inject

import android.content.Context
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.deeplink.CommonDeepLinkCreator
import fr.m6.m6replay.feature.gdpr.ConsentResourceManager
import fr.m6.m6replay.util.formatToMarkdownLink
import fr.evradex.app.R
import java.util.Locale

class SaltoConsentResourceManager(
        private val context: Context,
        private val config: Config,
        private val deepLinkCreator: CommonDeepLinkCreator
) : ConsentResourceManager {

    override fun getTitle(): String? = null

    /**
     * The arguments are positional, so their order must match the placeholders in
     * consent_terms_message_salto: partners link, cookies-policy link, then the device-consent
     * deep link. Formatting uses the device's default locale.
     */
    override fun getTerms(): String = String.format(
            Locale.getDefault(),
            context.getString(R.string.consent_terms_message_salto),
            formatToMarkdownLink(context.getString(R.string.consent_partners_salto), config["partnersUrl"]),
            formatToMarkdownLink(context.getString(R.string.consent_cookiesPolicy_salto), config["cookiesPolicyUrl"]),
            formatToMarkdownLink(context.getString(R.string.consent_deviceConsentLink_salto), deepLinkCreator.createDeviceConsentLink())
    )

    override fun getFooter(): String? = null

    override fun getConfigureConsentText(): String? = null

    override fun getAcceptButtonText(): String = context.getString(R.string.consent_accept_action_salto)

    override fun getConfigureButtonText(): String = context.getString(R.string.consent_configure_action_salto)

    override fun getRejectButtonText(): String = context.getString(R.string.consent_reject_action_salto)

    override fun getErrorMessage(): String = context.getString(R.string.all_infoEditError_message)
}
