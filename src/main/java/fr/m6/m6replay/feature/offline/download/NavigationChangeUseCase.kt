package fr.m6.m6replay.feature.offline.download

import app.navigation.model.NavigationInfo
import app.navigation.model.NavigationInfoSource
import io.reactivex.rxjava3.core.Observable

/**
 * The navigation source is injected and kept private.
 */
class NavigationChangeUseCase(
        private val navigationStoreConsumer: NavigationInfoSource
) {
    /**
     * Every update of the navigation, as the source emits it.
     */
    fun execute(): Observable<NavigationInfo> = navigationStoreConsumer.infoFlow
}

