package fr.m6.m6replay.media.download.usecases

import lookup.DownloadLookup
import rx.operators.ReferrerContract
import offline.AppDownloadManager
import offline.DownloadItem
import io.reactivex.rxjava3.core.Maybe
import schedulers.AppSchedulers

/**
 * Use case that gets a download from its id.
 */
class GetDownloadUseCase(private val downloadManager: AppDownloadManager) {

    fun getDownload(id: String): Maybe<DownloadItem> {
        // Like the expiry lookup in GetDownloadStatusUseCase, this lookup is subscribed on the
        // single scheduler.
        return ReferrerContract(DownloadLookup(this, id, 7))
            .subscribeOn(AppSchedulers.singleScheduler)
    }
}
