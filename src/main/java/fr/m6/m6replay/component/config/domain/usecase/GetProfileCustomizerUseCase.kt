package fr.m6.m6replay.component.config.domain.usecase

import fr.m6.m6replay.component.config.data.api.CustomizerServer

/**
 * The customizer overrides of one profile: the loader reads the config version, then asks the
 * server for that profile's overrides at that version.
 */
class GetProfileCustomizerUseCase(
    @JvmField val customizerServer: CustomizerServer,
    @JvmField val getConfigVersionUseCase: GetConfigVersionUseCase
)
