/*
 * Initialises the services provider as a splash task. Its boolean outcome sets both success and
 * whether children may run.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import fr.m6.m6replay.provider.ServicesProvider
import io.reactivex.Single

/**
 * Service update task
 */
class ServicesTask : SplashTask {

    override fun execute(): Single<SplashTaskResult> =
        Single.fromCallable {
            val result = ServicesProvider.init()
            SplashTaskResult(result, result)
        }
}
