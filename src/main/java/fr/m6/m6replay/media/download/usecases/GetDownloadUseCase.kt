package fr.m6.m6replay.media.download.usecases

import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.Download
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Use case that gets a download from its id.
 */
class GetDownloadUseCase(private val downloadManager: DownloadManager) {

    fun getDownload(id: String): Maybe<Download> {
        // Like the expiry lookup in GetDownloadStatusUseCase, this lookup is subscribed on the
        // single scheduler.
        // An id missing from the download index completes empty.
        return Maybe.fromCallable<Download> { downloadManager.downloadIndex.getDownload(id) }
            .subscribeOn(Schedulers.single())
    }
}
