package fr.m6.m6replay.feature.offline.download

import fr.m6.m6replay.feature.layout.domain.FindNavigationEntryUseCase

/**
 * Both collaborators are injected; neither is exposed to callers.
 */
class IsDownloadToGoEnabledObservableUseCase(
        private val navigationChangeUseCase: NavigationChangeUseCase,
        private val findNavigationEntryUseCase: FindNavigationEntryUseCase
)
