/*
 * Supplies the register form's labels from Android string resources, reading each one from the
 * context on every access.
 */
package fr.m6.m6replay.feature.register

import android.content.Context
import register.form.LabelProvider
import fr.evradex.app.R

class DefaultRegisterResourceProvider(private val context: Context): LabelProvider {
    /**
     * The header is the generic error message, which RegisterViewModel shows when a login fails.
     */
    override val header: String
            get() = context.getString(R.string.all_genericError_message)

    override val primaryText: String
        get() = context.getString(R.string.register_login_action)

    override val secondaryText: String
        get() = context.getString(R.string.register_login_message)

    override val footerText: String
        get() = context.getString(R.string.register_signUp_action)

}
