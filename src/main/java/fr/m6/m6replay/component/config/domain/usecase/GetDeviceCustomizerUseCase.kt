package fr.m6.m6replay.component.config.domain.usecase

import fr.m6.m6replay.component.config.data.api.CustomizerServer

/**
 * The customizer overrides of one device: the loader reads the config version, then asks the
 * server for that device's overrides at that version.
 */
class GetDeviceCustomizerUseCase(
    @JvmField val customizerServer: CustomizerServer,
    @JvmField val getConfigVersionUseCase: GetConfigVersionUseCase
)
