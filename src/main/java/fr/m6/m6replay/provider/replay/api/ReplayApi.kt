/*
 * Declares Retrofit GET endpoints that fetch one video or one program under a platform and service
 * path. Each returns a Single of the raw HTTP Response, so callers check the status and parse the
 * body themselves.
 */
package fr.m6.m6replay.provider.replay.api

import app.authentication.model.AuthenticationRequest as AuthenticationTag

import io.reactivex.rxjava3.core.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface ReplayApi {

    @GET("platforms/{platformCode}/services/{serviceCode}/videos/{mediaId}")
    fun getMediaFromId(
        @Tag authenticationTag: AuthenticationTag?,
        @Path("platformCode") platformCode: String,
        @Path("serviceCode") serviceCode: String,
        @Path("mediaId") mediaId: String,
        @Query("csa") csa: String,
        @Query("with") with: String
    ): Single<Response<ResponseBody>>

    /**
     * Unlike getMediaFromId, this sends no tag and no csa parameter, and the Long programId is
     * formatted into the path.
     */
    @GET("platforms/{platformCode}/services/{serviceCode}/programs/{programId}")
    fun getProgramFromId(
        @Path("platformCode") platformCode: String,
        @Path("serviceCode") serviceCode: String,
        @Path("programId") programId: Long,
        @Query("with") with: String
    ): Single<Response<ResponseBody>>
}
