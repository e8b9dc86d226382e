package fr.m6.m6replay.feature.geolocation.usecase

import fr.m6.m6replay.feature.geolocation.api.GeolocationCache
import fr.m6.m6replay.model.Geoloc
import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Returns the local cached geolocation information but does not fetch new data from the API.
 *
 * Use [GetGeolocationUseCase] if you also want to err on the side of caution and call the API when
 * you don't have any local data yet.
 */
class GetLocalGeolocationUseCase(
    private val geolocationCache: GeolocationCache
) : NoParamUseCase<Geoloc?> {
    /**
     * Returns null until a geolocation has been emitted into the cache, and never calls the
     * server.
     */
    override fun execute() = geolocationCache.geoloc
}
