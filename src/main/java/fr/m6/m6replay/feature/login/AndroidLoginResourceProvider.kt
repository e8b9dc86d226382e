/*
 * Supplies the login screen's texts by reading Android string resources through the given Context,
 * serving both the login and the generic resource provider interfaces. Each getter looks its
 * string up again on every call.
 */
package fr.m6.m6replay.feature.login

import android.content.Context
import fr.evradex.app.R
import loginresource.LoginResourceProvider

class AndroidLoginResourceProvider(
    private val context: Context,
) : LoginResourceProvider, resource.ResourceProvider {

    override fun getLoginAction(): String {
        return context.getString(R.string.account_login_action)
    }

    override fun getGenericErrorMessage(): String {
        return context.getString(R.string.all_genericError_message)
    }

    override fun getPasswordForgottenAction(): String {
        return context.getString(R.string.login_passwordForgotten_action)
    }

    override fun getRegisterAction(): String {
        return context.getString(R.string.login_register_action)
    }

    override fun getRegisterMessage(): String {
        return context.getString(R.string.login_register_message)
    }

    override fun getDiscoverAction(): String {
        // The display name string is passed to String.format, filling the format placeholders in
        // the discover action text.
        return context.getString(R.string.login_discover_action).format(
            context.getString(R.string.all_appDisplayName),
        )
    }

    /** The login view model's name for [getGenericErrorMessage]. */
    override fun getGenericMessage(): String = getGenericErrorMessage()
}
