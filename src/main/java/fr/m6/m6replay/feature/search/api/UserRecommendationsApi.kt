/*
 * Declares two Retrofit calls for one user on one platform, fetching their most viewed programs
 * and their recommended videos, each filtered by csa, capped by max and returned as a raw
 * response.
 */
package fr.m6.m6replay.feature.search.api

import app.authentication.model.AuthenticationRequest as AuthenticationTag
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface UserRecommendationsApi {
    /**
     * Through Retrofit's Tag annotation the authentication object goes onto the OkHttp request as
     * a tag rather than into the URL, where code in the client's call chain can read it.
     */
    @GET("platforms/{platform}/users/{uid}/mostviewedprograms/programs")
    fun getMostViewedPrograms(
        @Tag authenticationTag: AuthenticationTag,
        @Path("platform") platformCode: String,
        @Path("uid") userId: String,
        @Query("csa") csa: String,
        @Query("limit") max: Int
    ): Single<Response<ResponseBody>>

    @GET("platforms/{platform}/users/{uid}/recommendations/videos")
    fun getRecommendedVideos(
        @Tag authenticationTag: AuthenticationTag,
        @Path("platform") platformCode: String,
        @Path("uid") userId: String,
        @Query("csa") csa: String,
        @Query("limit") max: Int
    ): Single<Response<ResponseBody>>
}
