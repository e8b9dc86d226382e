/*
 * Supplies the strings for the communications setting: no title, a description with a link to the
 * configured data-processing URL inserted into it, and an error message for failed updates.
 */
package fr.evradex.app.mobile.inject

import android.content.Context
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.communications.CommunicationsResourceManager
import fr.m6.m6replay.util.formatToMarkdownLink
import fr.evradex.app.R

class SaltoCommunicationsResourceManager(
    private val config: Config,
    private val context: Context
) : CommunicationsResourceManager {
    override val communicationsTitle: String? = null
    /**
     * Recomputed on every read: builds the link from the action label and
     * accountDataProcessingUrl, then run passes that link as this into the description template.
     */
    override val communicationsText: String
        get() = formatToMarkdownLink(
            context.getString(R.string.communications_description_action_salto),
            config["accountDataProcessingUrl"]
        ).run {
            context.getString(R.string.communications_description_salto, this)
        }

    override val updateCommunicationsErrorMessage: String
        get() = context.getString(R.string.communications_infoEditError_message_salto)
}
