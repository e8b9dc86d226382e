/*
 * Forwards a download and the ids still being prepared to GetDownloadStatusUseCase.getStatus, so
 * an id in that set is reported as Idle whatever the download's own state.
 */
package fr.m6.m6replay.media.download.usecases

import com.google.android.exoplayer2.offline.Download
import download.state.DownloadState
import io.reactivex.rxjava3.core.Single

/**
 * Use case to get the downloads status.
 */
class GetDownloadsStatusUseCase(
    val getDownloadsUseCase: GetDownloadsUseCase,
    private val getDownloadStatusUseCase: GetDownloadStatusUseCase
) {
    fun getDownloadStatus(download: Download, preparingDownloadIds: Set<String>): Single<DownloadState> =
        getDownloadStatusUseCase.getStatus(download, preparingDownloadIds)
}
