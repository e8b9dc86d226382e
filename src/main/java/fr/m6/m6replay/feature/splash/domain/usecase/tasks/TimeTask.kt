/*
 * Startup task that waits on the clock from timeRepository and always answers with the result
 * built by TaskSupplier, because onErrorComplete turns a clock failure into completion before
 * toSingle supplies the value.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.account.TaskSupplier
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import io.reactivex.rxjava3.core.Single
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.time.TimeRepository

class TimeTask(
    @JvmField val getLocalGeolocationUseCase: GetLocalGeolocationUseCase,
    @JvmField val timeRepository: TimeRepository
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> = timeRepository.clock.onErrorComplete().toSingle(TaskSupplier(this, 2)).cast(SplashTaskResult::class.java)

}
