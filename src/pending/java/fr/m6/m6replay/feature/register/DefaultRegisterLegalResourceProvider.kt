/*
 * Builds the register screen's legal terms title from a string resource template.
 */
package fr.m6.m6replay.feature.register

import android.content.Context
import app.config.ConfigStore
import register.form.TitleProvider
import format.LinkFormatter
import fr.evradex.app.R
import java.util.Locale

class DefaultRegisterLegalResourceProvider(
        private val context: Context,
        private val config: ConfigStore): TitleProvider {
    /**
     * Resolved again on each read: it fills the template with the company legal name and a link
     * that LinkFormatter builds from the privacy text and the configured accountPrivacyUrl.
     */
    override val title: String
        get() = String.format(Locale.getDefault(), context.getString(R.string.register_generalTerms_message),
                context.getString(R.string.all_companyLegalName),
                LinkFormatter.formatLink(context.getString(R.string.all_privacy_text), config.getString("accountPrivacyUrl")))
}
