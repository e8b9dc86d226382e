package fr.m6.m6replay.feature.splash.domain.usecase

import app.config.ConfigStore
import app.folder2.MediaItemTransformer
import fr.m6.m6replay.helper.UpdateResult
import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Supplies an UpdateResult built from the updater manager and config store.
 */
class CheckUpdateUseCase(
    private val updaterManager: MediaItemTransformer,
    private val config: ConfigStore,
) : NoParamUseCase<UpdateResult>
