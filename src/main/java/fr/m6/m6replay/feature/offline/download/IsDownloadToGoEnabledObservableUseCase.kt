package fr.m6.m6replay.feature.offline.download

import app.pagination.DownloadsTargets
import fr.m6.m6replay.feature.layout.domain.FindNavigationEntryUseCase
import io.reactivex.rxjava3.core.Observable

/**
 * Both collaborators are injected; only findNavigationEntryUseCase is exposed, for a Java mapper.
 */
class IsDownloadToGoEnabledObservableUseCase(
        private val navigationChangeUseCase: NavigationChangeUseCase,
        val findNavigationEntryUseCase: FindNavigationEntryUseCase
) {
    /**
     * Emits, on each navigation update, whether it has an entry for the downloads screen.
     */
    fun execute(): Observable<Boolean> =
        navigationChangeUseCase.execute().map { navigationInfo ->
            findNavigationEntryUseCase.find(navigationInfo.navigation, DownloadsTargets.downloadsTarget) != null
        }
}

