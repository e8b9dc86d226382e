package fr.m6.m6replay.feature.accountinformation.data

import accountinfo.ChangePasswordResourceProvider
import android.content.Context
import fr.evradex.app.R

class AndroidChangePasswordResourceProvider(private val context: Context) : ChangePasswordResourceProvider {

    override fun getTitle(): String {
        return context.getString(R.string.accountInformation_changePasswordStep_title)
    }

    /**
     * This string is the change-password button label, used as that button's text.
     */
    override fun getKey(): String {
        return context.getString(R.string.accountInformation_changePasswordButton_title)
    }

    /**
     * This string is the forgotten-password label, used as the reset button's text.
     */
    override fun getDescription(): String {
        return context.getString(R.string.login_passwordForgotten_action)
    }
}
