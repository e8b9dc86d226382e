/*
 * Supplies the title, message and icon for the generic error and the empty state of the offline
 * program list, reading the texts from Android string resources through the given context.
 */
package fr.m6.m6replay.feature.offline.programs.resource

import android.content.Context
import fr.evradex.app.R
import app.resources.IconIds

class AndroidLocalProgramListResourceManager(private val context: Context) : LocalProgramListResourceManager {

    override val genericErrorMessage: String
        get() = context.getString(R.string.all_genericError_message)

    override val genericErrorTitle: String
        get() = context.getString(R.string.all_genericError_title)

    override val emptyListMessage: String
        get() = context.getString(R.string.localMedia_emptyProgramList_message)

    /**
     * The icon is a fixed id rather than a resource lookup, so it does not depend on the context.
     */
    override val emptyListIcon: Int
        get() = IconIds.ic_downloadtogo

    override val emptyListTitle: String
        get() = context.getString(R.string.localMedia_emptyProgramList_title)

}
