package app.download

import app.cards.DownloadState
import app.decoratedtext.DownloadState as DownloadViewState

/**
 * The state a download button shows for a download: an idle download can be started, a queued
 * one is preparing.
 */
fun DownloadState.toDownloadState(): DownloadViewState = when (this) {
    is DownloadState.Idle -> DownloadViewState.DOWNLOADABLE
    is DownloadState.Queued -> DownloadViewState.PREPARING
    is DownloadState.Downloading -> DownloadViewState.DOWNLOADING
    is DownloadState.Paused -> DownloadViewState.PAUSED
    is DownloadState.Error -> DownloadViewState.ERROR
    is DownloadState.Completed -> DownloadViewState.DOWNLOADED
}
