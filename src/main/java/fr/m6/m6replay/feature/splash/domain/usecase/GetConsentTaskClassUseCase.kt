/*
 * Maps the current consent mode to the splash task class that collects consent, choosing by the
 * mode's position in its enum rather than by its name.
 */
package fr.m6.m6replay.feature.splash.domain.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.gdpr.usecase.GetConsentModeUseCase
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.GdprTask
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.SplashTask
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.TcfBytelTask
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.TcfTask

class GetConsentTaskClassUseCase(private val getConsentModeUseCase: GetConsentModeUseCase) : NoParamUseCase<Class<out SplashTask>> {

    override fun execute(): Class<out SplashTask> {
        // Consent task chosen by the declaration order of the consent mode
        return when (getConsentModeUseCase.execute().ordinal) {
            // Reordering the consent mode constants changes which task is returned, and an ordinal
            // of 3 or more reaches the else branch and throws.
            0 -> GdprTask::class.java
            1 -> TcfTask::class.java
            2 -> TcfBytelTask::class.java
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
