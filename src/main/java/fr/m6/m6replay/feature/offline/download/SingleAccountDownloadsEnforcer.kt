/*
 * Follows the user state and, each time a connected user is known, looks up content ids belonging
 * to other accounts and cancels their downloads. State is observed on the main thread, each lookup
 * is a Single, and its ids are cancelled one by one on the main thread.
 */
package fr.m6.m6replay.feature.offline.download

import javax.inject.Singleton
import store.NavigationEventSource

// Cancels all downloads which are not for the current user.
@Singleton
class SingleAccountDownloadsEnforcer(
    userStore: NavigationEventSource,
    val getContentIdsFromOtherAccountsUseCase: GetContentIdsFromOtherAccountsUseCase,
    private val downloadManager: DownloadManager
) {

    init {
        val users = userStore
            .observeState()
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        // Events where the user is disconnected or has no uid map to an empty Optional and are
        // dropped, so logging out triggers no lookup or cancellation.
        val currentUsers = users.mapOptional { event -> java.util.Optional.ofNullable(event.user?.uid.takeIf { event.isConnected }) }
        // flatMapSingle subscribes to each lookup as its user arrives, so results from two quick
        // user changes can both be cancelled, in completion order.
        val contentIds = currentUsers.flatMapSingle { user ->
            getContentIdsFromOtherAccountsUseCase.execute(user)
        }.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        contentIds.doOnNext { ids ->
            for (id in ids) {
                downloadManager.cancel(id)
            }
        }
            .subscribe(io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer(), io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
    }
}
