/*
 * Builds the register footer text by filling the localized terms message, in the device's default
 * locale, with the company legal name and a privacy link passed through formatToMarkdownLink with
 * the URL read from the accountPrivacyUrl config key.
 */
package fr.m6.m6replay.feature.register

import android.content.Context
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.util.formatToMarkdownLink
import fr.evradex.app.R
import java.util.Locale

class DefaultRegisterLegalResourceManager(
    private val context: Context,
    private val config: Config
) : RegisterLegalResourceManager {
    override fun getFooterText(): String {
        return String.format(
            Locale.getDefault(),
            context.getString(R.string.register_generalTerms_message),
            context.getString(R.string.all_companyLegalName),
            formatToMarkdownLink(context.getString(R.string.all_privacy_text), config["accountPrivacyUrl"])
        )
    }
}
