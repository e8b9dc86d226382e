package fr.m6.m6replay.component.config.domain.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * The version of the remote app-launch file to ask for: the app's version name.
 */
class GetConfigVersionUseCase(private val versionName: String) : NoParamUseCase<String> {
    override fun execute(): String = versionName
}
