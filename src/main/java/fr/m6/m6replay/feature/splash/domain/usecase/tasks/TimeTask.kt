package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.account.TaskSupplier
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import io.reactivex.Single
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.time.TimeRepository

class TimeTask(
    private val getLocalGeolocationUseCase: GetLocalGeolocationUseCase,
    private val timeRepository: TimeRepository
) : SplashTask {

    /**
     * Result derives from timeRepository's clock, converted by TaskSupplier bound to this task.
     */
    override fun execute(): Single<SplashTaskResult> = timeRepository.getClock().onErrorComplete().toSingle(TaskSupplier(this, 2))

}
