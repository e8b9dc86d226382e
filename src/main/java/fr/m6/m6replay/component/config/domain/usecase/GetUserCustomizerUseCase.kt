package fr.m6.m6replay.component.config.domain.usecase

import fr.m6.m6replay.component.config.data.api.CustomizerServer

/**
 * The customizer overrides of one user: the loader reads the config version, then asks the
 * server for that user's overrides at that version.
 */
class GetUserCustomizerUseCase(
    @JvmField val customizerServer: CustomizerServer,
    @JvmField val getConfigVersionUseCase: GetConfigVersionUseCase
)
