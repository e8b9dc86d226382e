/*
 * Supplies the main consent screen's texts by reading Android string resources through the given
 * context. Each getter resolves its string again on every access, so nothing is cached between
 * reads.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.resourcemanager

import android.content.Context

import link.LinkFormatter

import app.deeplink2.UriFactory

import consent.text.ConsentScreenState

import fr.evradex.app.R

import java.util.Locale

internal class DefaultGdprMainResourceManager(
    private val context: Context,
    private val deepLinkCreator: UriFactory
) : ConsentScreenState {

    override val title: String
        get() = context.getString(R.string.consent_mention_message)
    override val refuseButton: String
        get() = context.getString(R.string.consent_reject_action)
    override val acceptButton: String
        get() = context.getString(R.string.consent_accept_action)
    override val configureButton: String
        get() = context.getString(R.string.consent_configure_action)
    override val reminderMessage: String
        get() = context.getString(R.string.consent_reminder_message)
    override val editErrorMessage: String
        get() = context.getString(R.string.all_infoEditError_message)

    /**
     * Fills the terms resource with three arguments in this order: the company name, a link whose
     * label is the settings text and whose target is the home URI from the factory, then the app
     * display name. Locale.getDefault() sets the locale used for formatting.
     */
    override val termsWithLinksMessage: String
        get() = String.format(
            Locale.getDefault(),
            context.getString(R.string.consent_termsWithLinks_message),
            context.getString(R.string.all_companyNameWithArticle),
            LinkFormatter.format(
                context.getString(R.string.consent_settings_text),
                deepLinkCreator.homeUri().toString()
            ),
            context.getString(R.string.all_appDisplayName)
        )
}
