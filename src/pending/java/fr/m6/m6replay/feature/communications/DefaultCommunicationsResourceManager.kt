/*
 * Supplies the not-authenticated communications message by reading a string resource from the
 * Context each time it is accessed.
 */
package fr.m6.m6replay.feature.communications

import android.content.Context
import communications.CommunicationsResourceManager
import fr.evradex.app.R

class DefaultCommunicationsResourceManager(private val context: Context) : CommunicationsResourceManager {

    override val notAuthenticatedMessage: String
        get() = context.getString(R.string.communications_infoNotAuthenticatedError_message)

}
