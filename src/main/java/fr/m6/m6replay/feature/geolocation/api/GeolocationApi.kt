/*
 * Retrofit GET of the geoInfo path, emitting one Geoloc or an error.
 */
package fr.m6.m6replay.feature.geolocation.api

import fr.m6.m6replay.model.Geoloc

import io.reactivex.Single

import retrofit2.http.GET

interface GeolocationApi {
    @GET("geoInfo")
    fun getGeolocation(): Single<Geoloc>
}
