/*
 * Builds the data-processing terms text for a form field: a deletion-rights paragraph filled with
 * an email link, the app name and an address, then a more-information sentence linking to a URL
 * read from ConfigStore. Every piece is read again from resources on each getText call.
 */
package fr.evradex.app.feature.form.presentation

import android.content.Context
import app.config.ConfigStore
import ui.form.fields.TermsTextSource
import fr.evradex.app.R
import link.LinkFormatter

class SaltoDataProcessingResourcesProvider(
    private val context: Context,
    private val config: ConfigStore
) : TermsTextSource {

    override fun getText(): String {
        return buildString {
            // The email resource is both the visible link label and the argument that the scheme
            // template wraps to form the link target.
            val prefix = context.getString(R.string.form_dataProcessingDeletionRight_text,
                LinkFormatter.format(
                    context.getString(R.string.form_dataProcessingMailtoEmail_text),
                    context.getString(
                        R.string.form_dataProcessingMailtoScheme_text,
                        context.getString(R.string.form_dataProcessingMailtoEmail_text)
                    )),
                context.getString(R.string.all_appDisplayName),
                context.getString(R.string.form_dataProcessingAddress_text)
            )
            append(prefix)

            append(" ")

            val moreInformationLink = String.format(
                context.getString(R.string.formOffer_dataProcessingMoreInformation_text),
                LinkFormatter.format(
                    context.getString(R.string.formOffer_dataProcessingMoreInformation_link),
                    config.getStringValue("accountDataProcessingUrl").orEmpty()
                )
            )
            append(moreInformationLink)
        }
    }
}
