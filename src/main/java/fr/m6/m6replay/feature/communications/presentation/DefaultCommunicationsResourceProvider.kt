/*
 * Supplies the communications screen's user-facing texts and form value paths from Android string
 * resources. Several titles and subtitles pass the app display name as a format argument. The
 * description combines a text template with the company name and a link built from the action
 * label and a URL read from the config store.
 */
package fr.m6.m6replay.feature.communications.presentation

import android.content.Context
import communicationsresources.CommunicationsApi
import app.config.ConfigStore
import fr.evradex.app.R
import link.LinkFormatter

class DefaultCommunicationsResourceProvider(
    val context: Context,
    val config: ConfigStore
) : CommunicationsApi {

    override fun infoEditErrorMessage(): String = context.getString(R.string.communications_infoEditError_message)
    /**
     * getString with extra arguments substitutes the app display name into the resource's
     * placeholder, so the resource must declare one.
     */
    override fun pushTitle(): String = context.getString(R.string.consent_communication_push_title, context.getString(R.string.all_appDisplayName))
    /**
     * The value paths are plain resource strings and take no format arguments.
     */
    override fun newsletterValuePath(): String = context.getString(R.string.newsletter_value_path)
    override fun denyNewsletterText(): String = context.getString(R.string.form_denyNewsletterMain_text, context.getString(R.string.all_appDisplayName))
    override fun newsletterCreateValuePath(): String = context.getString(R.string.newsletter_create_value_path)
    override fun notAuthenticatedErrorMessage(): String = context.getString(R.string.communications_infoNotAuthenticatedError_message)
    override fun newsletterUpdateValuePath(): String = context.getString(R.string.newsletter_update_value_path)
    override fun newsletterConsentTitle(): String = context.getString(R.string.form_ixviZoNewsletter_title, context.getString(R.string.all_appDisplayName))
    /**
     * Arguments are filled in order: first the company name with its article, then the formatted
     * link, so the template's placeholders must follow that order.
     */
    override fun description(): String = String.format(
        context.getString(R.string.communications_description_text),
        context.getString(R.string.all_companyNameWithArticle),
        LinkFormatter.format(context.getString(R.string.communications_description_action), config.getString("accountDataProcessingUrl"))
    )

    override fun pushSubtitle(): String = context.getString(R.string.consent_communication_push_subtitle, context.getString(R.string.all_appDisplayName))
    override fun newsletterSubtitle(): String = context.getString(R.string.consent_newsletterMain_subtitle, context.getString(R.string.all_appDisplayName))
}
