/*
 * Outcome of an update check: either no update, or a dialog with a title, a message, an optional
 * action Uri and a skippable flag.
 */
package fr.m6.m6replay.helper

import android.net.Uri

sealed class UpdateResult {
    /**
     * The private constructor makes NONE the only instance.
     */
    class NoUpdate private constructor() : UpdateResult() {

        companion object {
            val NONE = NoUpdate()
        }
    }

    class ShowDialog(val content: UpdaterDialogContent) : UpdateResult()

    data class UpdaterDialogContent(
        val title: String,
        val message: String,
        val actionUri: Uri?,
        val isSkippable: Boolean
    )
}
