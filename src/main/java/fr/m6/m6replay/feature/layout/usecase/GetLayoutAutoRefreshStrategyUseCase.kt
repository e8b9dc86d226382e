package fr.m6.m6replay.feature.layout.usecase

import timing.Delay
import javax.inject.Singleton
import fr.m6.m6replay.component.refresh.GetConfigAutoRefreshStrategyUseCase
import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Supplies the layout refresh Delay that the config strategy use case reads.
 */
@Singleton
class GetLayoutAutoRefreshStrategyUseCase(
        private val configAutoRefreshStrategyUseCase: GetConfigAutoRefreshStrategyUseCase
) : NoParamUseCase<Delay> {

    /**
     * Layouts read their delay from the config key "layoutAutoRefreshDelay".
     */
    override fun execute(): Delay = configAutoRefreshStrategyUseCase.execute("layoutAutoRefreshDelay")
}
