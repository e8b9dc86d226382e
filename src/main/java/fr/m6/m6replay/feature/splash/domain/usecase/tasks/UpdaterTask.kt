/*
 * Startup task that takes the first config value and turns it into a task result through
 * SwitchFunction. Any failure, such as a config stream that ends empty or an error in the mapping,
 * goes through the same ResultMapper the runner uses for task errors.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.config.ConfigStore
import fr.m6.m6replay.feature.splash.domain.usecase.CheckUpdateUseCase
import io.reactivex.rxjava3.core.Single
import app.functions3.ResultMapper
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.functions.SwitchFunction

class UpdaterTask(
    private val config: ConfigStore,
    @JvmField val checkUpdateUseCase: CheckUpdateUseCase
) : SplashTask {
    override fun execute(): Single<SplashTaskResult> {
        return config.observe().firstOrError().map { SwitchFunction(this, 15).apply(it) as SplashTaskResult }.onErrorReturn { ResultMapper.MAPPER_11.apply(it) as SplashTaskResult }
    }

}
