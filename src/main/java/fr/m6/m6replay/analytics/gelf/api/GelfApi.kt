package fr.m6.m6replay.analytics.gelf.api

import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * This interface defines Gelf api.
 */
interface GelfApi {

    /**
     * Sends a hit in Gelf server.
     *
     * @param platform The platform string value.
     * @param category The category string value.
     * @param token The token string value.
     * @param params The request parameters map.
     */
    @POST("gelf/log/{platform}/{category}")
    fun sendHit(@Path("platform") platform: String,
                @Path("category") category: String,
                @Query("token") token: String,
                @Body params: Map<String, Any>): Completable
}
