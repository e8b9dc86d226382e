/*
 * Provides the three NorreMex error messages. They are read from the Context once, when the object
 * is constructed, and the getters return those cached strings. A later locale or configuration
 * change is therefore not reflected until a new instance is built.
 */
package fr.m6.m6replay.feature.settings.norremex

import android.content.Context
import fr.evradex.app.R
import pj.NorreMexResourceManager

class AndroidNorreMexResourceManager(context: Context) : NorreMexResourceManager {
    private val updateErrorMessage: String = context.getString(R.string.norreMex_updateError_message)
    private val fetchErrorMessage: String = context.getString(R.string.norreMex_fetchError_message)
    private val authenticationErrorMessage: String = context.getString(R.string.norreMex_authenticationError_message)

    override fun getUpdateErrorMessage(): String = updateErrorMessage
    override fun getFetchErrorMessage(): String = fetchErrorMessage
    override fun getAuthenticationErrorMessage(): String = authenticationErrorMessage
}
