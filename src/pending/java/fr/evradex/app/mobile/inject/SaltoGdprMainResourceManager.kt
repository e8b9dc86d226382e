/*
 * Supplies the texts of the main consent screen by resolving string resources through the context,
 * and only the terms message combines several of them, with two URLs read from the config and one
 * link built by the deep-link creator.
 */
package fr.evradex.app.mobile.inject

import android.content.Context
import link.LinkTextFormatter
import fr.evradex.app.R
import deeplink.DeepLinkCreator
import consent.ConsentTextProvider
import fr.m6.m6replay.component.config.Config as AppConfig
import java.util.Locale

/**
 * Contains strings related to main consent.
 *
 * @param context the context used to resolve strings
 * @param config used to prepare strings containing URL
 */
class SaltoGdprMainResourceManager(
    private val context: Context,
    private val config: AppConfig,
    private val deepLinkCreator: DeepLinkCreator
): ConsentTextProvider {

    /**
     * Both the title and the subtitle are always null for this provider.
     */
    override fun getTitle() = null

    override fun getSubtitle() = null

    override fun getAcceptAction() = context.getString(R.string.consent_accept_action_salto)

    override fun getRejectAction() = context.getString(R.string.consent_reject_action_salto)

    override fun getConfigureAction() = context.getString(R.string.consent_configure_action_salto)

    /**
     * The terms template is filled by position: first the partners label with the partnersUrl
     * config value, then the cookie policy label with cookiesPolicyUrl, then the device-consent
     * label with the created deep link. Any reordering here must match the placeholders in
     * consent_terms_message_salto.
     */
    override fun getTermsMessage() = String.format(
        Locale.getDefault(),
        context.getString(R.string.consent_terms_message_salto),
        LinkTextFormatter.formatUrl(
            context.getString(R.string.consent_partners_salto),
            config.get("partnersUrl")
        ),
        LinkTextFormatter.formatUrl(
            context.getString(R.string.consent_cookiesPolicy_salto),
            config.get("cookiesPolicyUrl")
        ),
        LinkTextFormatter.formatDeepLink(
            context.getString(R.string.consent_deviceConsentLink_salto),
            deepLinkCreator.createDeviceConsentLink()
        )
    )

    override fun getEditErrorMessage() = context.getString(R.string.all_infoEditError_message)

}
