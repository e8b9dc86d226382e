/*
 * Supplies the logout dialog's texts from the string resources of the given context. Each method
 * reads one string resource on every call, with nothing cached. errorMessage and formatLabel pass
 * the email as the only format argument, so their strings come back with it filled in.
 */
package fr.m6.m6replay.feature.logout.presentation

import android.content.Context
import fr.evradex.app.R
import app.logout.LogoutTexts

class AndroidLogoutResourceManager(private var context: Context) : LogoutTexts {

    /**
     * Reads through context.resources at call time, so a resource change on the context shows on
     * the next call.
     */
    override fun title(): String {
        return context.resources.getString(
            /* id = */ R.string.logout_dialogPositive_action
        )
    }

    override fun message(): String {
        return context.resources.getString(
            /* id = */ R.string.logout_dialogNegative_action
        )
    }

    override fun positiveLabel(): String {
        return context.resources.getString(
            /* id = */ R.string.logout_dialogNegative_action
        )
    }

    override fun negativeLabel(): String {
        return context.resources.getString(
            /* id = */ R.string.logout_error_message
        )
    }

    /**
     * The email is passed unchanged, so whatever the caller holds is what appears in the formatted
     * text.
     */
    override fun errorMessage(email: String): String {
        return context.resources.getString(
            /* id = */ R.string.logout_dialogConfirmationWithDownloads_message,
            /* ...formatArgs = */ email
        )
    }

    override fun formatLabel(email: String): String {
        return context.resources.getString(
            /* id = */ R.string.logout_dialogConfirmation_message,
            /* ...formatArgs = */ email
        )
    }
}
