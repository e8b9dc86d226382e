package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import fr.m6.m6replay.feature.geolocation.usecase.GetGeolocationUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * An empty lookup and a found value both end as the same success result; lookup errors are not
 * caught here.
 */
class GeolocTask(private val getGeolocationUseCase: GetGeolocationUseCase) : SplashTask {

    // Only completion matters here; the geolocation value itself is discarded. The use case is
    // RxJava 2: its Flowable hands over to RxJava 3 as a Publisher.
    override fun execute(): Single<SplashTaskResult> =
        Completable.fromPublisher(getGeolocationUseCase.execute(true).toFlowable())
            .toSingleDefault(SplashTaskResult(true, true, null))
}
