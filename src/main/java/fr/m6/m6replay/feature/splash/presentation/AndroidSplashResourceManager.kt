/*
 * Supplies the splash screen's retry label, error dialog title and error message from Android
 * string resources, inserting the given error code into the message.
 */
package fr.m6.m6replay.feature.splash.presentation

import android.content.Context
import fr.evradex.app.R

class AndroidSplashResourceManager(private val context: Context) : SplashResourceManager {
    override fun getRetryButtonText(): String = context.getString(R.string.all_retry)

    override fun getErrorTitle(): String = context.getString(R.string.splash_dialogError_title)

    override fun getErrorMessage(errorCode: String): String {
        return context.getString(R.string.splash_dialogError_message, errorCode)
    }
}
