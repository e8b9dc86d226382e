/*
 * Declares Retrofit HEAD checks against the platform service. Each call carries an authentication
 * request as a request tag, which OkHttp interceptors can retrieve.
 */
package fr.m6.m6replay.feature.cast.api

import app.authentication.model.AuthenticationRequest as AuthenticationTag

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.HEAD
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface CastApi {
    /**
     * Returning the raw Response means a non-2xx live check does not error, so the caller reads
     * the status code itself.
     */
    @HEAD("platforms/{platformCode}/services/{serviceCode}/live")
    fun isLiveAvailable(@Tag tag: AuthenticationTag,
                        @Path("platformCode") platformCode: String,
                        @Path("serviceCode") serviceCode: String,
                        @Query("channel") channel: String): Single<Response<Void>>

    /**
     * As a Completable, a non-success status completes with an error, so availability is signalled
     * only by normal completion.
     */
    @HEAD("platforms/{platformCode}/services/{serviceCode}/videos/{mediaId}")
    fun isMediaAvailable(@Tag tag: AuthenticationTag,
                         @Path("platformCode") platformCode: String,
                         @Path("serviceCode") serviceCode: String,
                         @Path("mediaId") mediaId: String,
                         @Query("csa") csa: String,
                         @Query("with") videoFormat: String): Completable
}
