/*
 * Builds the ongoing notification for video downloads from a list of download items and a
 * requirements-failure bitmask. createNotification registers the "download_channel" channel, then
 * builds a placeholder with no items. buildNotification scans the items once to collect state
 * flags, a summed percentage and a count, then chooses the title and the progress bar from them.
 * Both methods use the same channel id, so the channel has to be created before a notification
 * built on it is shown.
 */
package fr.m6.m6replay.media.download

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.deeplink2.ExtendedUriFactory
import download.state.NotificationProvider
import fr.evradex.app.R
import com.google.android.exoplayer2.util.NotificationUtil
import com.google.android.exoplayer2.offline.Download

/**
 * A [NotificationProvider] that builds the notification shown for video downloads.
 */
class ExoPlayerVideoDownloadNotificationFactory(
    val context: Context,
    val deepLinkCreator: ExtendedUriFactory,
) : NotificationProvider {

    override fun createNotification(): Notification {
        NotificationUtil.createNotificationChannel(
            context,
            "download_channel",
            R.string.exo_download_notification_channel_name,
            0,
            NotificationUtil.IMPORTANCE_LOW
        )
        // With no items and a zero bitmask, the last branch below is taken: there is no content
        // text and the progress bar is indeterminate.
        return buildNotification(emptyList(), 0)
    }

    fun buildNotification(
        downloadItems: List<Download>,
        requirementsFailureReasonBitmask: Int
    ): Notification {
        val builder = NotificationCompat.Builder(context.applicationContext, "download_channel")

        // Tapping the notification opens the history deep link inside this app's package. Request
        // code 0 with FLAG_UPDATE_CURRENT means every rebuild updates the same PendingIntent.
        val activity = Intent().run {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            setPackage(context.packageName)
            data = deepLinkCreator.historyUri()
            PendingIntent.getActivity(context, 0, this, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        var totalPercentage = 0.0f
        var indeterminateProgress = true
        // Tracks whether any in-progress download already has bytes, then holds the final indeterminate flag
        var indeterminate = false

        var hasDownloadingDownloads = false
        var hasStoppedDownloads = false
        var hasRemovingDownloads = false
        var downloadTaskCount = 0

        for (i in 0 until downloadItems.size) {
            val download = downloadItems[i]
            when (download.state) {
                // States counted as in progress
                2, 7 -> {
                    hasDownloadingDownloads = true
                    val progress = download.percentDownloaded
                    // -1 means the percentage is unknown
                    if (progress != -1.0f) {
                        totalPercentage += progress
                        indeterminateProgress = false
                    }
                    indeterminate = indeterminate or (download.bytesDownloaded > 0)
                    downloadTaskCount++
                }
                0 -> hasStoppedDownloads = true
                5 -> hasRemovingDownloads = true
                else -> continue
            }
        }

        val titleStringId: Int
        val maxProgress: Int
        val currentProgress: Int
        val showProgress: Boolean
        // Any in-progress item takes priority over stopped ones. Stopped items give a paused title
        // only when some requirement is unmet (a non-zero bitmask).
        if (hasDownloadingDownloads) {
            showProgress = true
            titleStringId = R.string.exo_download_downloading
        } else if (hasStoppedDownloads && requirementsFailureReasonBitmask != 0) {
            showProgress = false
            indeterminate = false
            // Bit 2: unmetered network required, bit 1: any network required
            titleStringId = if (requirementsFailureReasonBitmask and 2 != 0) {
                R.string.exo_download_paused_for_wifi
            } else if (requirementsFailureReasonBitmask and 1 != 0) {
                R.string.exo_download_paused_for_network
            } else {
                R.string.exo_download_paused
            }
        } else {
            showProgress = true
            indeterminate = true
            titleStringId = if (hasRemovingDownloads) R.string.exo_download_removing else 0
        }
        if (showProgress) {
            maxProgress = 100
            // Averages over every in-progress item, including those with an unknown percentage.
            // For example, 40 and 60 give 100 / 2 = 50. downloadTaskCount is at least 1 whenever
            // hasDownloadingDownloads is true.
            currentProgress = if (hasDownloadingDownloads) (totalPercentage / downloadTaskCount).toInt() else 0
            // The bar is indeterminate only if no in-progress item reported a percentage and at
            // least one has downloaded bytes. In the removing or idle branch no item was in
            // progress, so indeterminateProgress is still true and the bar stays indeterminate.
            indeterminate = indeterminateProgress and indeterminate
        } else {
            maxProgress = 0
            currentProgress = 0
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
        builder.setContentText(if (titleStringId == 0) null else context.resources.getString(titleStringId))
        builder.setContentIntent(activity)
        builder.setSubText(null)
        builder.setProgress(maxProgress, currentProgress, indeterminate)
        // An ongoing notification cannot be swiped away by the user.
        builder.setOngoing(true)
        builder.setShowWhen(false)
        return builder.build()
    }
}
