/*
 * Retrofit interface for Graphite hits, with GET requests that either increment a node or record a
 * timer value; each carries a token query parameter and returns a Completable.
 */
package fr.m6.m6replay.analytics.graphite.api

import io.reactivex.Completable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GraphiteApi {

    @GET("{node}/increment")
    fun sendIncrement(@Path("node") node: String,
                      @Query("token") token: String
    ): Completable

    @GET("{node}/timer/{value}")
    fun sendTimer(@Path("node") node: String,
                  @Path("value") value: Long,
                  @Query("token") token: String
    ): Completable
}
