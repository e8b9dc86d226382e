package fr.m6.m6replay.feature.geolocation.usecase

import fr.m6.m6replay.feature.geolocation.api.GeolocationCache
import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.model.Geoloc
import io.reactivex.Observable

/**
 * Observes the cached geolocation: the current one first (if any), then each one that differs
 * from the previous.
 */
class CheckGeolocationChangesUseCase(private val geolocationCache: GeolocationCache) : NoParamUseCase<Observable<Geoloc>> {

    override fun execute(): Observable<Geoloc> = geolocationCache.subject.distinctUntilChanged()
}
