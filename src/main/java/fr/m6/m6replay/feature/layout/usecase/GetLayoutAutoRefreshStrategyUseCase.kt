package fr.m6.m6replay.feature.layout.usecase

import timing.Delay
import javax.inject.Singleton
import fr.m6.m6replay.component.refresh.GetConfigAutoRefreshStrategyUseCase
import functional.Supplier

/**
 * Supplies a layout refresh Delay, depending on the config strategy use case.
 */
@Singleton
class GetLayoutAutoRefreshStrategyUseCase(
        private val configAutoRefreshStrategyUseCase: GetConfigAutoRefreshStrategyUseCase
) : Supplier<Delay>
