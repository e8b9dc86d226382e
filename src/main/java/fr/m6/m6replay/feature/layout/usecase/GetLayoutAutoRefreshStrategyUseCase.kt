package fr.m6.m6replay.feature.layout.usecase

import timing.Delay
import javax.inject.Singleton
import fr.m6.m6replay.component.refresh.GetConfigAutoRefreshStrategyUseCase
import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Supplies a layout refresh Delay, depending on the config strategy use case.
 */
@Singleton
class GetLayoutAutoRefreshStrategyUseCase(
        private val configAutoRefreshStrategyUseCase: GetConfigAutoRefreshStrategyUseCase
) : NoParamUseCase<Delay>
