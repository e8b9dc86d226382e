/*
 * Supplies the change-password form's strings from Android resources, and each getter resolves its
 * string again on every access.
 */
package fr.m6.m6replay.feature.accountinformation.data

import app.form4.FormItem2
import android.content.Context
import fr.evradex.app.R

class AndroidChangePasswordResourceProvider(private val context: Context) : FormItem2 {

    override val title: String get() {
        return context.getString(R.string.accountInformation_changePasswordStep_title)
    }

    override val key: String get() {
        // The key is the change-password button's title, which ChangePasswordButtonBuilder uses as
        // its text.
        return context.getString(R.string.accountInformation_changePasswordButton_title)
    }

    override val description: String get() {
        return context.getString(R.string.login_passwordForgotten_action)
    }
}
