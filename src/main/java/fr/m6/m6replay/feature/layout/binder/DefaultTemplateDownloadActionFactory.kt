/*
 * Builds the download button state for a card from the download manager's status for one entity.
 * The status is read once and then mapped three ways. It becomes a DownloadState, a content
 * description from DownloadStatusContentDescriptionManager, and an optional expiration text.
 */
package fr.m6.m6replay.feature.layout.binder

import app.cards.CardAction
import app.cards.DownloadState
import app.download.TemplateDownloadActionFactory
import app.download.DownloadStatusContentDescriptionManager
import app.time.toInstant
import fr.m6.m6replay.feature.offline.download.DownloadManager
import fr.m6.m6replay.feature.offline.expiration.FormatExpirationTimeUseCase
import java.time.Duration
import java.time.Instant
import fr.m6.m6replay.feature.offline.expiration.ExpirationTimeResourceManager

/**
 * Default implementation for [TemplateDownloadActionFactory]. This implementation sends the right
 * [CardAction.Download] depending on the download status.
 */
class DefaultTemplateDownloadActionFactory(
    private val downloadManager: DownloadManager,
    private val downloadStatusContentDescriptionManager: DownloadStatusContentDescriptionManager,
    private val formatExpirationTimeUseCase: FormatExpirationTimeUseCase,
    private val expirationTimeResourceManager: ExpirationTimeResourceManager
) : TemplateDownloadActionFactory {

    override fun createDownloadAction(entityId: String): CardAction.Download {
        // Reading the status once keeps the state, description and text consistent with each
        // other.
        val status = downloadManager.getStatus(entityId)

        val action = when (status) {
            is DownloadManager.Status.Downloading -> {
                DownloadState.Downloading(status.progress)
            }
            // Downloaded is grouped with the error statuses and gives an error state without
            // progress.
            DownloadManager.Status.Error.Failed,
            DownloadManager.Status.Error.NotAvailable,
            DownloadManager.Status.Error.GenericError.UnknownError,
            is DownloadManager.Status.Error.Layout.UnknownLayout,
            is DownloadManager.Status.Error.Layout.LimitContentReached,
            is DownloadManager.Status.Error.Layout.LimitOwnerReached,
            is DownloadManager.Status.Error.Layout.Disabled,
            is DownloadManager.Status.Error.Layout.GeoBlocked,
            is DownloadManager.Status.Error.Layout.SubscriptionRequired,
            is DownloadManager.Status.Error.Layout.NoConnectivity,
            DownloadManager.Status.Downloaded -> {
                DownloadState.Error(null)
            }
            is DownloadManager.Status.Error.GenericError.UnknownWithProgress -> {
                // Unlike the other errors, this one passes its progress on.
                DownloadState.Error(status.progress)
            }
            DownloadManager.Status.Stopped -> {
                DownloadState.Idle
            }
            is DownloadManager.Status.Paused -> {
                DownloadState.Paused(status.progress)
            }
            // Idle, Queued and NotDownloaded all show as queued, while Stopped shows as idle.
            DownloadManager.Status.Idle,
            is DownloadManager.Status.Queued -> {
                DownloadState.Queued
            }
            is DownloadManager.Status.Ready -> {
                DownloadState.Completed
            }
            DownloadManager.Status.NotDownloaded -> {
                DownloadState.Queued
            }
        }

        val contentDescription = downloadStatusContentDescriptionManager.getContentDescription(status)

        val text = when (status) {
            // Text appears only for Downloaded, shown as expired, and for Ready with an expiration
            // timestamp. Every other status, and a Ready without a timestamp, gives null.
            DownloadManager.Status.Downloaded -> expirationTimeResourceManager.formatExpired()
            is DownloadManager.Status.Ready -> status.expirationTimestamp
                ?.let { Instant.ofEpochMilli(it) }
                ?.let { instant ->
                    val duration = Duration.between(
                        formatExpirationTimeUseCase.clockRepository.toInstant(),
                        instant
                    )
                    // The duration runs from the use case's clock to the expiration instant.
                    // toDays, toHours and toMinutes each truncate, so 89 minutes gives 1 hour.
                    val days = duration.toDays()
                    val hours = duration.toHours()
                    val minutes = duration.toMinutes()
                    // Ready texts use the use case's resource manager, while the Downloaded text
                    // uses the injected one.
                    val resourceManager = formatExpirationTimeUseCase.expirationTimeResourceManager
                    when {
                        duration.isZero || duration.isNegative -> resourceManager.formatExpired()
                        minutes < 60L -> resourceManager.formatMinutes(minutes)
                        // Examples: 30 minutes left gives formatMinutes(30) and 90 minutes gives
                        // formatHours(1). 50 hours gives formatDays(2), and an instant now or in
                        // the past gives the expired text.
                        hours < 48L -> resourceManager.formatHours(hours)
                        else -> resourceManager.formatDays(days)
                    }
                }
            else -> null
        }

        return CardAction.Download(
            state = action,
            contentDescription = contentDescription,
            statusText = text
        )
    }
}
