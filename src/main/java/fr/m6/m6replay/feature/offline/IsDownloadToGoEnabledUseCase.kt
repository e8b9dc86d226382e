package fr.m6.m6replay.feature.offline

import app.navigation.model.NavigationInfoSource
import app.pagination.DownloadsTargets
import fr.m6.m6replay.feature.layout.domain.FindNavigationEntryUseCase

/**
 * Download to go is offered when the current navigation has an entry for the downloads screen.
 */
class IsDownloadToGoEnabledUseCase(
    private val navigationInfoSource: NavigationInfoSource,
    private val findNavigationEntryUseCase: FindNavigationEntryUseCase
) {
    fun execute(): Boolean =
        findNavigationEntryUseCase.find(
            navigationInfoSource.info.navigation,
            DownloadsTargets.downloadsTarget
        ) != null
}
