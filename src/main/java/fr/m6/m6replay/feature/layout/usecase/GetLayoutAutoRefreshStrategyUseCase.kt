package fr.m6.m6replay.feature.layout.usecase

import timing.Delay
import e20.d_2
import fr.m6.m6replay.component.refresh.GetConfigAutoRefreshStrategyUseCase
import functional.Supplier

/**
 * Supplies a layout refresh Delay, depending on the config strategy use case.
 */
@d_2
class GetLayoutAutoRefreshStrategyUseCase(
        private val configAutoRefreshStrategyUseCase: GetConfigAutoRefreshStrategyUseCase
) : Supplier<Delay>
