package fr.m6.m6replay.feature.offline.download

import app.navigation.model.NavigationInfoSource

/**
 * The navigation source is injected and kept private.
 */
class NavigationChangeUseCase(
        private val navigationStoreConsumer: NavigationInfoSource
)
