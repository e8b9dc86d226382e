/*
 * Retrofit endpoint that sends a GET to the service root with an _rnd query value and emits one
 * TimeModel as a Single.
 */
package fr.m6.m6replay.feature.time.api

import fr.m6.m6replay.feature.time.model.TimeModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface TimeApi {
    @GET("/")
    fun getTime(@Query("_rnd") random: Int): Single<TimeModel>
}
