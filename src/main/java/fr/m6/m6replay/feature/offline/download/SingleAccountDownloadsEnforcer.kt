package fr.m6.m6replay.feature.offline.download

import e20.d_2
import navigation.NavigationEventSource
import s10.l_2
import s10.v_2

// Cancels all downloads which are not for the current user.
@d_2
class SingleAccountDownloadsEnforcer(
    userStore: NavigationEventSource,
    private val getContentIdsFromOtherAccountsUseCase: GetContentIdsFromOtherAccountsUseCase,
    private val downloadManager: DownloadManager
) {

    /**
     * The subscription starts in init, so constructing this class is enough to set up
     * cancellation; nothing keeps a handle to stop it.
     */
    init {
        val users = userStore
            .userObservable()
            .w(f10.b_2.a())
        val currentUsers = m10.a_2(users) { userOptional -> userOptional }
        val contentIds = v_2(currentUsers) { user ->
            getContentIdsFromOtherAccountsUseCase.execute(user)
        }.w(f10.b_2.a())
        l_2(contentIds, { ids ->
            for (id in ids) {
                // An empty id list cancels nothing.
                downloadManager.cancel(id)
            }
        }, k10.a_2.d, k10.a_2.c)
            .D(k10.a_2.d, k10.a_2.e, k10.a_2.c)
    }
}
