package fr.m6.m6replay.feature.layout.binder

import download.DownloadAction
import download.DownloadBinder
import download.DownloadNetworkMonitor
import expiration.DownloadNotificationManager
import fr.m6.m6replay.feature.offline.download.DownloadManager
import fr.m6.m6replay.feature.offline.expiration.FormatExpirationTimeUseCase
import fr.m6.m6replay.feature.time.api.currentInstant
import tornado.TornadoDownloadState
import fr.m6.tornado.template.TornadoTemplate
import java.time.Duration
import java.time.Instant

/**
 * Turns a download's status into the template's state, the offered action's accessibility
 * description and an expiration subtitle.
 */
class DefaultDownloadBinder(
    private val downloadManager: DownloadManager,
    private val downloadActionContentDescriptionManager: DownloadNetworkMonitor,
    private val formatExpirationTimeUseCase: FormatExpirationTimeUseCase,
    private val expirationTimeResourceManager: DownloadNotificationManager,
) : DownloadBinder {
    override fun bind(
        tornadoTemplate: TornadoTemplate,
        downloadId: String?,
    ) {
        // A null id, or a null status from the manager, clears state, description and subtitle.
        val downloadStatus: DownloadManager.Status? = downloadId?.let(downloadManager::getStatus)

        if (downloadStatus == null) {
            tornadoTemplate.setDownloadState(downloadState = null, downloadActionContentDescription = null)
            tornadoTemplate.setDownloadSubtitle(null)
            return
        }

        val downloadState = when (downloadStatus) {
            is DownloadManager.Status.Downloading -> TornadoDownloadState.Downloading(downloadStatus.progress)
            is DownloadManager.Status.Error.Generic.Retry -> TornadoDownloadState.Error(downloadStatus.cause)
            // Only the Retry error carries its cause; every other error, and Renewable, shows an
            // error with no cause.
            DownloadManager.Status.Error.MetadataFailed,
            DownloadManager.Status.Error.AssetFailed,
            DownloadManager.Status.Error.Generic.Storage -> TornadoDownloadState.Error(cause = null)

            is DownloadManager.Status.Error.Layout.Action,
            is DownloadManager.Status.Error.Layout.Failed,
            is DownloadManager.Status.Error.Layout.NoNetwork,
            is DownloadManager.Status.Error.Layout.Expired,
            is DownloadManager.Status.Error.Layout.Unavailable,
            is DownloadManager.Status.Error.Layout.NotSubscribed,
            -> TornadoDownloadState.Error(cause = null)

            is DownloadManager.Status.Paused -> TornadoDownloadState.Expiring(downloadStatus.value)
            is DownloadManager.Status.Playable -> TornadoDownloadState.Disabled
            is DownloadManager.Status.Queued -> TornadoDownloadState.Idle
            // Deleting, Unknown and Queued all show Idle, but their actions differ below.
            DownloadManager.Status.Deleting -> TornadoDownloadState.Idle
            DownloadManager.Status.Unknown -> TornadoDownloadState.Idle
            DownloadManager.Status.NotDownloaded -> TornadoDownloadState.None
            DownloadManager.Status.Renewable -> TornadoDownloadState.Error(cause = null)
        }

        // Read once per bind; it matters only for Unknown and NotDownloaded, where a download in
        // progress turns the offer from Download into PutOnHold.
        val isDownloading = downloadManager.isDownloading()
        val downloadAction = when (downloadStatus) {
            is DownloadManager.Status.Downloading -> DownloadAction.Pause
            is DownloadManager.Status.Error.Generic.Retry -> DownloadAction.Retry
            DownloadManager.Status.Error.AssetFailed -> DownloadAction.DownloadAsset
            DownloadManager.Status.Error.MetadataFailed -> DownloadAction.DownloadMetaData
            DownloadManager.Status.Error.Generic.Storage -> DownloadAction.ManageStorage

            // Kind constants in declaration order
            is DownloadManager.Status.Error.Layout.Action -> when (downloadStatus.kind.ordinal) {
                // Relies on ordinal, so reordering or inserting kind constants changes the action
                // without a compile error; any ordinal above 3 throws
                // NoWhenBranchMatchedException.
                0 -> DownloadAction.Cancel
                1 -> DownloadAction.CancelDownload
                2 -> DownloadAction.Delete
                3 -> DownloadAction.Play
                else -> throw NoWhenBranchMatchedException()
            }

            is DownloadManager.Status.Error.Layout.Failed -> DownloadAction.Retry
            is DownloadManager.Status.Error.Layout.NoNetwork -> DownloadAction.ManageNetworkConnectivity
            is DownloadManager.Status.Error.Layout.Expired -> DownloadAction.ManageDownloads
            is DownloadManager.Status.Error.Layout.Unavailable -> DownloadAction.ManageDownloads
            is DownloadManager.Status.Error.Layout.NotSubscribed -> DownloadAction.Subscribe

            is DownloadManager.Status.Paused -> DownloadAction.Resume
            is DownloadManager.Status.Playable -> DownloadAction.Play
            is DownloadManager.Status.Queued -> when (downloadStatus.state) {
                is DownloadManager.Status.Queued.State.Metered -> DownloadAction.AllowMeteredNetwork
                is DownloadManager.Status.Queued.State.Held -> DownloadAction.Pause
                is DownloadManager.Status.Queued.State.Paused -> DownloadAction.Pause
                is DownloadManager.Status.Queued.State.Waiting -> DownloadAction.ManageNetworkConnectivity
            }

            DownloadManager.Status.Deleting -> DownloadAction.Delete
            DownloadManager.Status.Unknown -> if (isDownloading) {
                DownloadAction.PutOnHold
            } else {
                DownloadAction.Download
            }

            DownloadManager.Status.NotDownloaded -> if (isDownloading) {
                DownloadAction.PutOnHold
            } else {
                DownloadAction.Download
            }

            DownloadManager.Status.Renewable -> DownloadAction.Renew
        }

        // The description names the action offered, not the current state.
        tornadoTemplate.setDownloadState(
            downloadState = downloadState,
            downloadActionContentDescription = downloadActionContentDescriptionManager.getDescription(downloadAction)
        )

        // Only Renewable and Playable get a subtitle; Playable without an expiration time gets
        // none.
        val subtitle = when (downloadStatus) {
            DownloadManager.Status.Renewable -> expirationTimeResourceManager.formatExpired()
            is DownloadManager.Status.Playable -> downloadStatus.expirationTime
                ?.let { Instant.ofEpochMilli(it) }
                ?.let { expirationTime ->
                    val duration = Duration.between(
                        currentInstant(formatExpirationTimeUseCase.timeRepository),
                        expirationTime,
                    )
                    // Each unit is truncated, not rounded: 59 min 59 s gives formatMinutes(59), 90
                    // min gives formatHours(1), 47 h 59 min gives formatHours(47), 48 h gives
                    // formatDays(2).
                    val days = duration.toDays()
                    val hours = duration.toHours()
                    val minutes = duration.toMinutes()
                    val resourceManager = formatExpirationTimeUseCase.expirationTimeResourceManager
                    when {
                        // A zero or past expiration shows the same expired text as Renewable.
                        duration.isZero || duration.isNegative -> resourceManager.formatExpired()
                        minutes < 60L -> resourceManager.formatMinutes(minutes)
                        hours < 48L -> resourceManager.formatHours(hours)
                        else -> resourceManager.formatDays(days)
                    }
                }
            else -> null
        }

        tornadoTemplate.setDownloadSubtitle(subtitle)
    }
}
