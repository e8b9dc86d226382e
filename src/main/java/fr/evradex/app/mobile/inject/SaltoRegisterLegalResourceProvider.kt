/*
 * Builds the register form's legal title from one template and three arguments: the company legal
 * name, the privacy URL from config, and a mailto link.
 */
package fr.evradex.app.mobile.inject

import android.content.Context
import app.config.ConfigStore
import link.LinkFormatter
import fr.evradex.app.R
import register.form.TitleProvider
import java.util.Locale

/**
 * Provides the legal text of the register form.
 */
class SaltoRegisterLegalResourceProvider(
    private val context: Context,
    private val config: ConfigStore,
) : TitleProvider {

    /**
     * Arguments follow the template's order. The mailto target is built by formatting the scheme
     * string with the email text, and the same email text is then used as the link's visible
     * label.
     */
    override fun getTitle(): String =
        String.format(
            Locale.getDefault(),
            context.getString(R.string.account_registerGeneralTerms_message_salto),
            context.getString(R.string.all_companyLegalName),
            config.getString("accountPrivacyUrl"),
            LinkFormatter.format(
                context.getString(R.string.form_dataProcessingMailtoEmail_text),
                context.getString(
                    R.string.form_dataProcessingMailtoScheme_text,
                    context.getString(R.string.form_dataProcessingMailtoEmail_text),
                ),
            ),
        )
}
