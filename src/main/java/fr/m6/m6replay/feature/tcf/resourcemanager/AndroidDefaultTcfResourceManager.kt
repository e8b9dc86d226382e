/*
 * Supplies the main consent screen's strings from Android resources. Most getters return one
 * resource each. mainText fills the main message's format string with nine positional arguments,
 * several of them Markdown links to the privacy, vendors or website URLs.
 */
package fr.m6.m6replay.feature.tcf.resourcemanager

import android.content.Context
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.util.formatToMarkdownLink
import fr.evradex.app.R

class AndroidDefaultTcfResourceManager (private val context: Context, private val config: Config) : TcfResourceManager {
    override fun getMainErrorMessage(): String =
        context.getString(R.string.all_genericError_message)

    override fun getMainRetryText(): String =
        context.getString(R.string.all_retry)

    override fun getMainTitle(): String =
        context.getString(R.string.consent_tcfMain_title)

    override fun getMainAcceptAllText(): String =
        context.getString(R.string.consent_tcfMainAcceptAll_action)

    override fun getMainRejectAllText(): String =
        context.getString(R.string.consent_tcfMainRejectAll_action)

    override fun getMainConfigureText(): String =
        context.getString(R.string.consent_tcfMainConfigure_action)

    /**
     * The arguments are positional, so their order must match the placeholders in
     * consent_tcfMain_message. Argument 3 repeats the company name with its first letter
     * upper-cased. Purposes and stacks are joined with ", ", so ["Ads", "Analytics"] becomes "Ads,
     * Analytics", and an empty list gives an empty string. The website link target comes from the
     * config key domainNameWebSite.
     */
    override fun mainText(purposes: List<String>, stacks: List<String>, vendorsLink: String, privacyLink: String): String {
        return String.format(
            context.getString(R.string.consent_tcfMain_message),
            context.getString(R.string.consent_tcfMainAcceptAll_action),//1
            formatToMarkdownLink(context.getString(R.string.all_companyNameWithArticle), privacyLink),//2
            formatToMarkdownLink(context.getString(R.string.all_companyNameWithArticle).capitalize(), privacyLink),//3
            formatToMarkdownLink(context.getString(R.string.consent_tcfMainVendors_text), vendorsLink),//4
            formatToMarkdownLink(context.getString(R.string.consent_tcfMainAdVendors_text), vendorsLink),//5
            purposes.joinToString(", "),//6
            stacks.joinToString(", "),//7
            formatToMarkdownLink(context.getString(R.string.all_appDisplayName), config.get("domainNameWebSite")),//8
            context.getString(R.string.consent_tcfMainConfigure_action)//9
        )
    }
}
