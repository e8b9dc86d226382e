/*
 * Supplies the reset-password screen's texts from Android string resources, resolving each through
 * the Context every time its property is read.
 */
package fr.m6.m6replay.feature.resetpassword

import android.content.Context
import passwordreset.ResetPasswordResourceProvider

class AndroidResetPasswordResourceProvider(
        private val context: Context): ResetPasswordResourceProvider {
    override val title: String
        get() = context.getString(fr.evradex.app.R.string.resetPassword_instruction_title)

    override val confirmationText: String
        get() = context.getString(fr.evradex.app.R.string.resetPassword_instruction_message)

    /**
     * Reads the submit-action string; SubmitButtonConfigurer uses it as the button label.
     */
    override val errorText: String
        get() = context.getString(fr.evradex.app.R.string.resetPassword_submit_action)

}
