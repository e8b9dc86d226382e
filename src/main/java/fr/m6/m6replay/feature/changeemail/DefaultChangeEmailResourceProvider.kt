/*
 * Resolves the user-visible change-email and verification texts from Android string resources,
 * with one lookup per call and no caching.
 */
package fr.m6.m6replay.feature.changeemail

import android.content.Context
import app.consent.ChangeEmailDataSource
import fr.evradex.app.R

class DefaultChangeEmailResourceProvider(
    private val context: Context
) : ChangeEmailDataSource {

    /**
     * The message is a format string given the app display name as its first argument and the
     * email as its second. String.format uses the default locale here.
     */
    override fun getVerificationMessage(email: String): String {
        val message = context.getString(R.string.changeEmailVerification_message)
        return String.format(message, context.getString(R.string.all_appDisplayName), email)
    }

    /**
     * Each getter returns the string for its own resource as read from the context at call time,
     * so results follow the context's current resources rather than a value stored when the class
     * was built.
     */
    override fun getChangeEmailAction(): String = context.getString(R.string.accountInformation_changeEmail_action)

    override fun getSendCodeAction(): String = context.getString(R.string.changeEmailVerification_sendCode_action)

    override fun getNoEmailErrorMessage(): String = context.getString(R.string.accountInformation_noEmailError_message)

    override fun getUpdateSuccessMessage(): String = context.getString(R.string.changeEmailVerification_updateSuccess_message)

    override fun getSendCodeAgainAction(): String = context.getString(R.string.changeEmailVerification_sendCodeAgain_action)

    override fun getEmailHint(): String = context.getString(R.string.changeEmailVerification_email_hint)

    override fun getTitle(): String = context.getString(R.string.accountInformation_changeEmail_title)

    override fun getCancelButtonTitle(): String = context.getString(R.string.form_cancelButton_title)
}
