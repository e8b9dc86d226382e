package fr.m6.m6replay.component.config.domain.usecase

import fr.m6.m6replay.component.config.data.api.AppLaunchServer

/**
 * The remote app-launch file: the loader asks it for the file of this app's version.
 */
class GetRemoteAppLaunchUseCase(
    @JvmField val appLaunchServer: AppLaunchServer,
    @JvmField val getConfigVersionUseCase: GetConfigVersionUseCase
)
