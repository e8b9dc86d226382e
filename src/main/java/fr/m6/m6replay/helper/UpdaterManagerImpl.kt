/*
 * Turns a media item's version bounds into an UpdateResult by comparing them with the installed
 * app's long version code and the device SDK level. The chosen UpdateReason either maps to
 * NoUpdate.NONE or supplies the dialog's title, message, Uri and skippable flag. Updater's counter
 * is reset on exactly the branches that do not ask Updater for a reason.
 */
package fr.m6.m6replay.helper

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.folder2.MediaItem2
import app.folder2.MediaItemTransformer
import androidx.core.content.pm.PackageInfoCompat
import fr.m6.m6replay.helper.Updater.UpdateReason

class UpdaterManagerImpl(private val context: Context) : MediaItemTransformer {

    override fun transform(mediaItem: MediaItem2): UpdateResult {
        // Baseline checked at the end: any other reason produces a dialog.
        val reason = UpdateReason.NONE
        var updateReason = UpdateReason.UPDATE

        try {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            val currentVersionCode = PackageInfoCompat.getLongVersionCode(pi)
            when {
                // Example: installed 500 and size 480 means the app is up to date, so no dialog is
                // shown.
                currentVersionCode >= mediaItem.size -> {
                    updateReason = UpdateReason.NONE
                    Updater.resetUpdateCounter(context)
                }
                // When the device SDK is below rank, Updater picks the reason from BLOCKED only
                // while the installed code is under duration. Otherwise nothing is shown.
                Build.VERSION.SDK_INT < mediaItem.rank -> {
                    updateReason = if (currentVersionCode < mediaItem.duration) {
                        Updater.getUpdateReason(
                            context,
                            mediaItem,
                            UpdateReason.BLOCKED
                        )
                    } else {
                        Updater.resetUpdateCounter(context)
                        UpdateReason.NONE
                    }
                }
                currentVersionCode < mediaItem.duration -> {
                    // The counter is reset but the update is still shown
                    Updater.resetUpdateCounter(context)
                }
                else -> {
                    // Every other case lets Updater decide, starting from the UPDATE default.
                    updateReason = Updater.getUpdateReason(context, mediaItem, updateReason)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // If the app's own package is not found, the counter is reset and no dialog is shown.
            Updater.resetUpdateCounter(context)
            updateReason = UpdateReason.NONE
        }

        return if (updateReason == reason) {
            UpdateResult.NoUpdate.NONE
        } else {
            UpdateResult.ShowDialog(
                UpdateResult.UpdaterDialogContent(
                    updateReason.getTitle(mediaItem),
                    updateReason.getMessage(mediaItem),
                    updateReason.getUri(mediaItem),
                    updateReason.isUpdateRequired(context, mediaItem)
                )
            )
        }
    }
}
