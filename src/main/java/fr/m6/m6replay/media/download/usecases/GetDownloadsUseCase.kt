package fr.m6.m6replay.media.download.usecases

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Keeps the DownloadManager supplied at construction.
 */
class GetDownloadsUseCase(val downloadManager: DownloadManager) {
    /**
     * Every download of the download index, read off the main thread.
     */
    operator fun invoke(): Single<List<Download>> = Single.fromCallable<List<Download>> {
        downloadManager.downloadIndex.getDownloads().use { cursor ->
            val downloads = ArrayList<Download>(cursor.count)
            while (cursor.moveToNext()) {
                downloads.add(cursor.download)
            }
            downloads
        }
    }.subscribeOn(Schedulers.io())
}
