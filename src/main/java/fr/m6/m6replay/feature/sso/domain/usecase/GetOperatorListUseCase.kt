package fr.m6.m6replay.feature.sso.domain.usecase

import app.config.ConfigStore
import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Its only dependency is the config store.
 */
class GetOperatorListUseCase(
    private val config: ConfigStore
) : NoParamUseCase
