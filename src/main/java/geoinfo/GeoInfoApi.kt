/*
 * Declares a Retrofit GET on geoInfo that emits a single Geoloc.
 */
package geoinfo

import fr.m6.m6replay.model.Geoloc
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/**
 * Gets geographic info.
 */
interface GeoInfoApi {
    @GET("geoInfo")
    fun getGeoInfo(): Single<Geoloc>
}
