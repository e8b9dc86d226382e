/*
 * Maps one ExoPlayer Download to a Single of DownloadState. An id listed in the preparing set is
 * Idle before the download's own state is looked at; otherwise each state maps to one result,
 * mostly as an immediate Single.just. Only a completed download with a keySetId defers work,
 * reading the licence expiry off the caller's thread. Only a queued download reads the download
 * manager's live requirements and download counts, and it does so when getStatus is called rather
 * than at subscription.
 */
package fr.m6.m6replay.media.download.usecases

import download.state.DownloadError2
import download.state.DownloadState
import app.drm.LicenseExpirationTask
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.Download
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import app.time.TimeRepository

/**
 * Use case that get the status of one of many downloads.
 */
class GetDownloadStatusUseCase(private val getLicenseExpirationDateUseCase: GetLicenseExpirationDateUseCase,
                               val timeRepository: TimeRepository,
                               private val downloadManager: DownloadManager
) {
    fun getStatus(download: Download, preparingDownloadIds : Set<String>): Single<DownloadState> {
        return download.request.id.let { id ->
            if (id in preparingDownloadIds){
                Single.just(DownloadState.Idle)
            } else {
                when (download.state) {
                    Download.STATE_REMOVING -> {
                        Single.just(DownloadState.Removed)
                    }

                    Download.STATE_RESTARTING -> {
                        Single.just(DownloadState.Idle)
                    }

                    Download.STATE_DOWNLOADING -> {
                        Single.just(DownloadState.Downloading(getPercentDownloaded(download)))
                    }

                    Download.STATE_COMPLETED -> {
                        // With a stored keySetId, the license expiry is read on the single
                        // scheduler. Ready carries the expiration date in epoch milliseconds; the
                        // download manager compares it with the clock. If the lookup fails, the
                        // state is Completed instead. With no keySetId, the state is Ready(null).
                        download.request.keySetId?.let { keySetId ->
                            val mediaDrmTodayCallback = LicenseExpirationTask(getLicenseExpirationDateUseCase, download.request.data, keySetId)
                            // A failed cast of the result to Long is also an error, so it ends as
                            // Completed as well.
                            Single.fromCallable(mediaDrmTodayCallback)
                                .subscribeOn(Schedulers.single())
                                .map<DownloadState> { licenseExpirationDateTimeMillis ->
                                DownloadState.Ready(licenseExpirationDateTimeMillis as Long)
                            }.onErrorReturnItem(DownloadState.Completed)
                        } ?: Single.just(DownloadState.Ready(null))

                    }

                    Download.STATE_FAILED -> {
                        Single.just(DownloadState.Failed(getPercentDownloaded(download)))
                    }

                    Download.STATE_QUEUED -> {
                        // Bit flags of the requirements the download manager does not meet
                        val requirementsNotMet = downloadManager.notMetRequirements
                        // Bit 1 is tested before bit 2, so with notMetRequirements of 3 the reason
                        // is NetworkUnavailable.
                        val reason = when {
                            (requirementsNotMet and 1) != 0 -> {
                                DownloadError2.NetworkUnavailable
                            }
                            (requirementsNotMet and 2) != 0 -> {
                                DownloadError2.StorageFull
                            }
                            // Strictly greater: with 3 parallel downloads allowed, 3 current
                            // downloads fall through, while 4 give TooManyDownloads(3).
                            downloadManager.currentDownloads.size > downloadManager.maxParallelDownloads -> {
                                DownloadError2.TooManyDownloads(downloadManager.maxParallelDownloads)
                            }
                            else -> {
                                // Reached when neither flag is set and the count is within the
                                // limit.
                                DownloadError2.LicenseExpired
                            }
                        }
                        Single.just(DownloadState.Queued(reason))

                    }

                    Download.STATE_STOPPED -> {
                        Single.just(DownloadState.Paused(getPercentDownloaded(download)))
                    }

                    else -> {
                        // Any state without its own branch lands here.
                        Single.just(DownloadState.Stopped)
                    }
                }
            }
        }
    }

    /**
     * toInt truncates, so 99.7 becomes 99. Values over 100 are capped at 100, while a negative
     * value such as the unset percentage passes through unchanged.
     */
    fun getPercentDownloaded(download: Download) = download.percentDownloaded.toInt().coerceAtMost(100)

}
