package fr.m6.m6replay.component.refresh

import app.config.ConfigStore
import javax.inject.Singleton
import timing.Delay
import fr.m6.m6replay.common.usecase.UseCase

@Singleton
class GetConfigAutoRefreshStrategyUseCase(private val config: ConfigStore) :
    UseCase<String, Delay> {

    override fun execute(input: String): Delay {
        // Config holds seconds: 0 means immediate, 60 gives Timed(60), and any negative
        // value means never.
        val delayInSeconds = config.getLong(input)

        return when {
            delayInSeconds == 0L -> Delay.Immediate

            delayInSeconds > 0L -> Delay.Timed(delayInSeconds)

            else -> Delay.Never
        }
    }
}
