/*
 * Turns each download status into an accessibility description taken from the app's string
 * resources. Each status has one fixed string, and every error status shares a single one.
 */
package fr.m6.m6replay.feature.layout.binder

import android.content.Context
import app.download.DownloadStatusContentDescriptionManager
import fr.m6.m6replay.feature.offline.download.DownloadManager
import fr.evradex.app.R

class DefaultDownloadStatusContentDescriptionManager(
    private val context: Context
) : DownloadStatusContentDescriptionManager {

    /**
     * The when is exhaustive over the status hierarchy, so a new status must get a string here
     * before this compiles. Singleton statuses are matched by equality; the ones carrying data are
     * matched by type.
     */
    override fun getContentDescription(status: DownloadManager.Status): String = when (status) {
        is DownloadManager.Status.Downloading -> {
            context.getString(R.string.offline_downloadStatusDownloading_cd)
        }
        // Idle is described with the preparing string.
        DownloadManager.Status.Idle -> {
            context.getString(R.string.offline_downloadStatusPreparing_cd)
        }
        // NotDownloaded reads as removing, Downloaded as expired and Stopped as not found.
        DownloadManager.Status.NotDownloaded -> {
            context.getString(R.string.offline_downloadStatusRemoving_cd)
        }
        is DownloadManager.Status.Paused -> {
            context.getString(R.string.offline_downloadStatusPaused_cd)
        }
        is DownloadManager.Status.Queued -> {
            context.getString(R.string.offline_downloadStatusQueued_cd)
        }
        is DownloadManager.Status.Ready -> {
            context.getString(R.string.offline_downloadStatusReady_cd)
        }
        DownloadManager.Status.Downloaded -> {
            context.getString(R.string.offline_downloadStatusExpired_cd)
        }
        DownloadManager.Status.Stopped -> {
            context.getString(R.string.offline_downloadStatusNotFound_cd)
        }
        // All failure kinds, including the one carrying progress, share the generic error string,
        // so the description does not tell them apart.
        DownloadManager.Status.Error.Failed,
            DownloadManager.Status.Error.NotAvailable,
            DownloadManager.Status.Error.GenericError.UnknownError,
            is DownloadManager.Status.Error.GenericError.UnknownWithProgress,
            is DownloadManager.Status.Error.Layout.UnknownLayout,
            is DownloadManager.Status.Error.Layout.LimitContentReached,
            is DownloadManager.Status.Error.Layout.LimitOwnerReached,
            is DownloadManager.Status.Error.Layout.Disabled,
            is DownloadManager.Status.Error.Layout.GeoBlocked,
            is DownloadManager.Status.Error.Layout.SubscriptionRequired,
            is DownloadManager.Status.Error.Layout.NoConnectivity -> {
            context.getString(R.string.offline_downloadStatusError_cd)
        }
    }
}
