/*
 * Fills a card template's download indicator, its accessibility text and its subtitle from the
 * download manager's status for one item. bind looks the status up once and derives a visual state
 * and an offered action from it in two separate mappings. It turns the action into text through
 * the description manager and builds an expiration subtitle only for ready or expired downloads. A
 * missing id or unknown status clears all outputs, and each call overwrites them, so a reused
 * template keeps nothing from the previous item.
 */
package fr.m6.m6replay.feature.layout.binder

import app.cards.DownloadState
import app.time.toInstant
import download.DownloadAction
import download.DownloadActionContentDescriptionManager
import download.DownloadBinder
import fr.m6.m6replay.feature.offline.download.DownloadManager
import fr.m6.m6replay.feature.offline.expiration.ExpirationTimeResourceManager
import fr.m6.m6replay.feature.offline.expiration.FormatExpirationTimeUseCase
import fr.m6.tornado.template.TornadoTemplate
import java.time.Duration
import java.time.Instant

class DefaultDownloadBinder(
    private val downloadManager: DownloadManager,
    private val downloadActionContentDescriptionManager: DownloadActionContentDescriptionManager,
    private val formatExpirationTimeUseCase: FormatExpirationTimeUseCase,
    private val expirationTimeResourceManager: ExpirationTimeResourceManager,
) : DownloadBinder {
    override fun bind(
        tornadoTemplate: TornadoTemplate,
        downloadId: String?,
    ) {
        // A null id skips the lookup entirely; both a null id and a status the manager does not
        // know end in the cleared branch below.
        val downloadStatus: DownloadManager.Status? = downloadId?.let(downloadManager::getStatus)

        if (downloadStatus == null) {
            tornadoTemplate.setDownloadState(downloadState = null, downloadActionContentDescription = null)
            tornadoTemplate.setDownloadSubtitle(null)
            return
        }

        // The same states as the card's download action (DefaultTemplateDownloadActionFactory).
        val downloadState = when (downloadStatus) {
            is DownloadManager.Status.Downloading -> DownloadState.Downloading(downloadStatus.progress)
            // Only the error that keeps its progress shows it.
            is DownloadManager.Status.Error.GenericError.UnknownWithProgress -> DownloadState.Error(downloadStatus.progress)
            // These errors carry no progress, so the indicator shows an error with empty progress;
            // Downloaded lands here too, while its action below is Renew.
            DownloadManager.Status.Error.Failed,
            DownloadManager.Status.Error.NotAvailable,
            DownloadManager.Status.Error.GenericError.UnknownError,
            is DownloadManager.Status.Error.Layout,
            DownloadManager.Status.Downloaded -> DownloadState.Error(null)

            is DownloadManager.Status.Paused -> DownloadState.Paused(downloadStatus.progress)
            is DownloadManager.Status.Ready -> DownloadState.Completed
            // Three statuses share the queued look, but their actions differ below: Idle may offer
            // Download or PutOnHold, NotDownloaded offers Delete and Queued depends on its reason.
            DownloadManager.Status.Idle,
            DownloadManager.Status.NotDownloaded,
            is DownloadManager.Status.Queued -> DownloadState.Queued
            DownloadManager.Status.Stopped -> DownloadState.Idle
        }

        // Read once per bind; it matters only for Stopped and Idle, where a download in progress
        // turns the offer from Download into PutOnHold.
        val isDownloading = downloadManager.getStatuses().values.any { it is DownloadManager.Status.Downloading }
        // Like the state mapping, this when has no else branch, so a new status must be handled in
        // both places before the code compiles.
        val downloadAction = when (downloadStatus) {
            is DownloadManager.Status.Downloading -> DownloadAction.Pause
            is DownloadManager.Status.Error.GenericError.UnknownWithProgress -> DownloadAction.Retry
            // Stored metadata without its asset, and an asset without its metadata.
            DownloadManager.Status.Error.NotAvailable -> DownloadAction.DownloadAsset
            DownloadManager.Status.Error.Failed -> DownloadAction.DownloadMetaData
            DownloadManager.Status.Error.GenericError.UnknownError -> DownloadAction.ManageStorage

            is DownloadManager.Status.Error.Layout.UnknownLayout -> when (downloadStatus.action) {
                DownloadManager.Status.Error.Layout.Action.Cancelable -> DownloadAction.Cancel
                DownloadManager.Status.Error.Layout.Action.Partial -> DownloadAction.CancelDownload
                DownloadManager.Status.Error.Layout.Action.Downloaded -> DownloadAction.Delete
                DownloadManager.Status.Error.Layout.Action.Playable -> DownloadAction.Play
            }

            is DownloadManager.Status.Error.Layout.Disabled,
            is DownloadManager.Status.Error.Layout.GeoBlocked -> DownloadAction.Retry
            is DownloadManager.Status.Error.Layout.NoConnectivity -> DownloadAction.ManageNetworkConnectivity
            is DownloadManager.Status.Error.Layout.LimitContentReached,
            is DownloadManager.Status.Error.Layout.LimitOwnerReached -> DownloadAction.ManageDownloads
            is DownloadManager.Status.Error.Layout.SubscriptionRequired -> DownloadAction.Subscribe

            is DownloadManager.Status.Paused -> DownloadAction.Resume
            is DownloadManager.Status.Ready -> DownloadAction.Play
            is DownloadManager.Status.Queued -> when (downloadStatus.reason) {
                // Postponed offers to lift the metered-network restriction, while a queue held
                // back by concurrent downloads offers Pause.
                DownloadManager.Status.Queued.QueueReason.Postponed -> DownloadAction.AllowMeteredNetwork
                is DownloadManager.Status.Queued.QueueReason.TooManyConcurrentDownloads -> DownloadAction.Pause
                DownloadManager.Status.Queued.QueueReason.Waiting,
                DownloadManager.Status.Queued.QueueReason.NetworkUnavailable -> DownloadAction.ManageNetworkConnectivity
            }

            // NotDownloaded is the status of a download being removed.
            DownloadManager.Status.NotDownloaded -> DownloadAction.Delete
            // Example: this item is Stopped while another item is Downloading, so isDownloading is
            // true and PutOnHold is offered; with no active download anywhere the offer is
            // Download.
            DownloadManager.Status.Stopped,
            DownloadManager.Status.Idle -> if (isDownloading) {
                DownloadAction.PutOnHold
            } else {
                DownloadAction.Download
            }

            // An expired licence.
            DownloadManager.Status.Downloaded -> DownloadAction.Renew
        }

        tornadoTemplate.setDownloadState(
            downloadState = downloadState,
            downloadActionContentDescription = downloadActionContentDescriptionManager.getDescription(downloadAction)
        )

        // Only Downloaded (expired) and Ready get a subtitle; Ready without an expiration time gets
        // none.
        val subtitle = when (downloadStatus) {
            // This branch uses the injected resource manager, while the Ready branch below uses
            // the clock and resource manager held by the use case.
            DownloadManager.Status.Downloaded -> expirationTimeResourceManager.formatExpired()
            is DownloadManager.Status.Ready -> downloadStatus.expirationTimestamp
                ?.let { Instant.ofEpochMilli(it) }
                ?.let { expirationTime ->
                    val duration = Duration.between(
                        formatExpirationTimeUseCase.clockRepository.toInstant(),
                        expirationTime,
                    )
                    // All three totals come from the same duration and truncate toward zero: 90
                    // minutes gives minutes 90 and hours 1, so it reaches formatHours(1); 72 hours
                    // gives hours 72 and days 3, so it reaches formatDays(3).
                    val days = duration.toDays()
                    val hours = duration.toHours()
                    val minutes = duration.toMinutes()
                    val resourceManager = formatExpirationTimeUseCase.expirationTimeResourceManager
                    when {
                        // A zero or past expiration shows the same expired text as Downloaded.
                        duration.isZero || duration.isNegative -> resourceManager.formatExpired()
                        // Checks run from the smallest unit, so under an hour shows minutes (59
                        // seconds shows 0 minutes) and under 48 hours shows hours, which means a
                        // day and a half reads as 36 hours.
                        minutes < 60L -> resourceManager.formatMinutes(minutes)
                        hours < 48L -> resourceManager.formatHours(hours)
                        else -> resourceManager.formatDays(days)
                    }
                }
            else -> null
        }

        // Null here clears any subtitle left from an earlier bind.
        tornadoTemplate.setDownloadSubtitle(subtitle)
    }
}
