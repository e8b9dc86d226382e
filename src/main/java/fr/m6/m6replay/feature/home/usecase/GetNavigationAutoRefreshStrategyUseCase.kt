package fr.m6.m6replay.feature.home.usecase

import javax.inject.Singleton
import fr.m6.m6replay.component.refresh.GetConfigAutoRefreshStrategyUseCase
import fr.m6.m6replay.common.usecase.NoParamUseCase
import timing.Delay

@Singleton
class GetNavigationAutoRefreshStrategyUseCase(
    private val configAutoRefreshStrategyUseCase: GetConfigAutoRefreshStrategyUseCase
) : NoParamUseCase<Delay> {

    /**
     * Navigation reuses the config-wide refresh strategy as is.
     */
    override fun get(): Delay = configAutoRefreshStrategyUseCase.get()
}
