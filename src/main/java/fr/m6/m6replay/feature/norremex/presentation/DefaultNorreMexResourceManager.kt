/*
 * Loads three error strings from Android resources at construction and hands them out through
 * TextSource: the first text is the update error, the second the fetch error and the third the
 * authentication error.
 */
package fr.m6.m6replay.feature.norremex.presentation

import android.content.Context
import fr.evradex.app.R
import text.source.TextSource

class DefaultNorreMexResourceManager(context: Context) : TextSource {
    private val authenticationErrorMessage: String
    private val fetchErrorMessage: String
    private val updateErrorMessage: String

    override fun getFirstText(): String = updateErrorMessage

    override fun getSecondText(): String = fetchErrorMessage

    override fun getThirdText(): String = authenticationErrorMessage

    /**
     * Read once here, so every later call returns these cached strings.
     */
    init {
        authenticationErrorMessage = context.getString(R.string.norreMex_authenticationError_message)
        fetchErrorMessage = context.getString(R.string.norreMex_fetchError_message)
        updateErrorMessage = context.getString(R.string.norreMex_updateError_message)
    }
}
