package fr.m6.m6replay.feature.offline.download

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import storage.StorageDatabase

/**
 * Depends only on the injected StorageDatabase, held as downloadApi.
 */
class GetContentIdsFromOtherAccountsUseCase(@JvmField val downloadApi: StorageDatabase) {

    /**
     * The ids of the contents downloaded by accounts other than accountId, read on the io
     * scheduler when the Single is subscribed.
     */
    fun execute(accountId: String): Single<List<String>> =
        Single.fromCallable { downloadApi.getContentIds(accountId) }
            .subscribeOn(Schedulers.io())
}
