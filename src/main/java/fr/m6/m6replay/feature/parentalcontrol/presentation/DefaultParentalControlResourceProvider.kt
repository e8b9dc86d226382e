/*
 * Provides the parental-control texts by resolving Android string resources from the given
 * Context. Two are format templates. The configuration message is filled with the config's
 * "domainNameWebSite" value, and the protected-content message with the csa number. The other four
 * strings are returned unchanged.
 */
package fr.m6.m6replay.feature.parentalcontrol.presentation

import android.content.Context
import app.config.ConfigStore
import fr.evradex.app.R
import parentalcontrolresources.ParentalControlResourceProvider

class DefaultParentalControlResourceProvider(
    private val context: Context,
    private val config: ConfigStore
) : ParentalControlResourceProvider {

    /**
     * The site name is looked up in the config on each call, so a later config change shows up in
     * the next message.
     */
    override fun getConfigurationInfoMessage(): String =
        context.getString(R.string.parentalControlInfo_configurationInfo_message)
            .format(config.getString("domainNameWebSite"))

    /**
     * The csa argument fills the template's placeholder through String.format.
     */
    override fun getProtectedContentMessage(csa: Int): String =
        context.getString(R.string.parentalControlInfo_protectedContent_message)
            .format(csa)

    override fun getInactiveTitle(): String = context.getString(R.string.parentalControlInfo_inactive_title)

    override fun getActiveTitle(): String = context.getString(R.string.parentalControlInfo_active_title)

    override fun getProtectedContentAuthorizedMessage(): String =
        context.getString(R.string.parentalControlInfo_protectedContentAuthorized_message)

    override fun getRestrictionLoadingError(): String =
        context.getString(R.string.parentalControlInfo_restrictionLoading_error)
}
