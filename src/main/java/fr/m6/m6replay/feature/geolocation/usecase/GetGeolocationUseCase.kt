/*
 * Supplies the geolocation as a Maybe: the cached value unless a refresh is forced or the cache is
 * empty, otherwise a server fetch that also applies time zones on success.
 */
package fr.m6.m6replay.feature.geolocation.usecase

import fr.m6.m6replay.feature.geolocation.api.GeolocationCache
import fr.m6.m6replay.feature.geolocation.api.GeolocationServer
import fr.m6.m6replay.model.Geoloc
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Maybe
import app.listener.ReplayListener

class GetGeolocationUseCase(
    private val server: GeolocationServer,
    val geolocCache: GeolocationCache,
    val taggingPlan: ReplayListener,
    val setTimeZonesUseCase: SetTimeZonesUseCase
) : UseCase<Boolean, Maybe<Geoloc>> {
    override fun execute(forceRefresh: Boolean): Maybe<Geoloc> {
        return if (forceRefresh) {
            fetchGeolocation()
        } else {
            geolocCache.geoloc?.let {
                Maybe.just(it)
            } ?: fetchGeolocation()
        }
    }

    fun fetchGeolocation(): Maybe<Geoloc> {
        // The listener is notified when fetchGeolocation is called, before anyone subscribes, even
        // if the request never runs.
        taggingPlan.onBufferingStarted()

        return server.service.getGeoInfo()
            .toMaybe()
            .doOnSuccess { geoloc -> setTimeZonesUseCase.execute(geoloc) }
    }
}
