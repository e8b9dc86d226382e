/*
 * Supplies the Delay for navigation auto-refresh by forwarding one fixed config key to the shared
 * config auto-refresh strategy use case; it keeps no state of its own.
 */
package fr.m6.m6replay.feature.home.usecase

import javax.inject.Singleton
import fr.m6.m6replay.component.refresh.GetConfigAutoRefreshStrategyUseCase
import fr.m6.m6replay.common.usecase.NoParamUseCase
import timing.Delay

@Singleton
class GetNavigationAutoRefreshStrategyUseCase(
    val configAutoRefreshStrategyUseCase: GetConfigAutoRefreshStrategyUseCase
) : NoParamUseCase<Delay> {

    /**
     * Navigation reads its delay from the config key "navigationAutoRefreshDelay".
     */
    override fun execute(): Delay = configAutoRefreshStrategyUseCase.execute("navigationAutoRefreshDelay")
}
