package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import fr.m6.m6replay.media.usecase.MediaV4InitializationUseCase
import io.reactivex.rxjava3.core.Single

/**
 * The older UI's (V4) start-up data, once the bundle is there: the services that MainActivity's
 * home shows as tabs, their themes and operators' channels, and the content ratings
 * (MediaV4InitializationUseCase). Its failure fails the splash, as the services are the home.
 */
class MediaV4InitializationTask(@JvmField val useCase: MediaV4InitializationUseCase) : SplashTask {

    override fun execute(): Single<SplashTaskResult> =
        useCase.execute().toSingleDefault(SplashTaskResult(true, true, null))
}
