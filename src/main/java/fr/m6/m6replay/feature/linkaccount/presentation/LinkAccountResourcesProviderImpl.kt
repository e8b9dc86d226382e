/*
 * Supplies the link-account form texts from Android string resources through LinkAccountTexts,
 * resolving each string with the given context on every call.
 */
package fr.m6.m6replay.feature.linkaccount.presentation

import android.content.Context
import fr.evradex.app.R
import linkaccount.LinkAccountTexts

class LinkAccountResourcesProviderImpl(private val context: Context) : LinkAccountTexts {
    override fun getForgottenPasswordText(): String = context.getString(R.string.login_passwordForgotten_action)
    override fun getLinkAccountText(): String = context.getString(R.string.account_socialBind_action)
    override fun getSeparatorText(): String = context.getString(R.string.account_emailLogin_title)
    /**
     * The binding message is formatted with the app display name as the first argument and the
     * provider name as the second, so the resource's placeholders must take them in that order.
     */
    override fun getLabel(socialProviderName: String): String = context.getString(
        R.string.account_socialBind_message,
        context.getString(R.string.all_appDisplayName),
        socialProviderName
    )
}
