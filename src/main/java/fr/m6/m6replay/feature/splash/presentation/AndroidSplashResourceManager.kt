package fr.m6.m6replay.feature.splash.presentation

import android.content.Context
import dialog.LabelProvider
import fr.evradex.app.R

class AndroidSplashResourceManager(private val context: Context) : LabelProvider {
    override val label: String
        get() = context.getString(R.string.all_retry)

    override val hint: String
        get() = context.getString(R.string.splash_dialogError_title)

    /**
     * Fills the error code into the localized dialog message as its format argument.
     */
    override fun translate(errorCode: String): String {
        return context.getString(R.string.splash_dialogError_message, errorCode)
    }
}
