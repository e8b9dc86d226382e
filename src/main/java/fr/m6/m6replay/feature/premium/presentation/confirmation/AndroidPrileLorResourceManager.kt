/*
 * Supplies the confirmation screen's texts from Android string resources through the held context,
 * implementing PrileLorResourceManager. Each getter reads exactly one resource. Some getters
 * format the app display name or a caller's label into the string. isZEnabled reads a flag from
 * the context's resources. Nothing is cached, so every call looks the string up again.
 */
package fr.m6.m6replay.feature.premium.presentation.confirmation

import android.content.Context

import fr.evradex.app.R
import fr.m6.m6replay.util.isZEnabled

class AndroidPrileLorResourceManager(private val context: Context) :
    PrileLorResourceManager {

    override fun getHeaderTitle(): String {
        return context.getString(R.string.premium_subscriptionWelcome_title)
    }

    override fun getHeaderConflictTitle(): String {
        return context.getString(R.string.premium_subscriptionInformation_title)
    }

    override fun getFooterText(): String {
        return context.getString(R.string.premium_confirmationProfileEdit_message)
    }

    override fun getLoggedInSingleContentMessage(): String {
        return context.getString(R.string.premium_confirmationDescriptionPackContent_text)
    }

    /**
     * Reads the app display name first and substitutes it into the format placeholder of the
     * all-content message.
     */
    override fun getLoggedInAllContentMessage(): String {
        return context.getString(
            R.string.premium_confirmationDescriptionAllContent_text,
            context.getString(R.string.all_appDisplayName)
        )
    }

    /**
     * The caller's label is inserted, as given, into the format placeholder of the conflict
     * message.
     */
    override fun getLoggedConflictMessage(label: String): String {
        return context.getString(
            R.string.premium_confirmationDescriptionConflict_text,
            label
        )
    }

    override fun getLoggedInGenericButtonText(): String {
        return context.getString(R.string.premium_confirmation_action)
    }

    override fun getLoggedInGenericConflictButtonText(): String {
        return context.getString(R.string.premium_confirmationConflict_action)
    }

    override fun getLoggedOutRegisterButtonText(): String {
        return context.getString(R.string.premium_confirmationRegister_action)
    }

    /**
     * As with the all-content message, the app display name fills the format placeholder of the
     * login message.
     */
    override fun getLoggedOutRegisterMessage(): String {
        return context.getString(
            R.string.premium_confirmationLogin_message,
            context.getString(R.string.all_appDisplayName)
        )
    }

    override fun getLoggedOutLoginButtonText(): String {
        return context.getString(R.string.premium_confirmationLogin_action)
    }

    override fun getLoggedOutLoginMessage(): String {
        return context.getString(R.string.premium_confirmationAlreadyHaveAccount_message)
    }

    override fun getExpiredErrorMessage(): String {
        return context.getString(R.string.premium_checkReceiptInactiveError_message)
    }

    override fun getOrphanRetrieveErrorMessage(): String {
        return context.getString(R.string.premium_subscriptionMaxAttemptsReachedHelp_message_android)
    }

    override fun getGenericErrorMessage(): String {
        return context.getString(R.string.inAppBilling_responseGeneric_error_android)
    }

    /**
     * Delegates to the imported isZEnabled extension on the context's Resources; this class adds
     * no logic of its own.
     */
    override fun isZEnabled(): Boolean {
        return context.resources.isZEnabled
    }
}
