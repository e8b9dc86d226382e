/*
 * An update check ends either in NoUpdate or in an Update carrying dialog title, message, optional
 * Uri and skippability.
 */
package fr.m6.m6replay.helper

import android.net.Uri

sealed class UpdaterResult {

    class Update(
            val content: UpdaterDialogContent
    ) : UpdaterResult()

    object NoUpdate : UpdaterResult()

    data class UpdaterDialogContent(
            val title: String,
            val message: String,
            val actionUri: Uri?,
            val isSkippable: Boolean
    )

}
