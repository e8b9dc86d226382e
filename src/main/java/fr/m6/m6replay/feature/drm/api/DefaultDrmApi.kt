/*
 * Declares Retrofit GET endpoints that fetch an upfront token for a video or a live stream,
 * addressed by customer, platform, service code and user id. Each call yields the raw Response
 * with an unparsed body, so a non-2xx status arrives as a value rather than as an error, and the
 * caller must check the status and parse the body itself.
 */
package fr.m6.m6replay.feature.drm.api

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface DefaultDrmApi {

    @JwtAuthentication
    @GET("customers/{customer}/platforms/{platform}/services/{serviceCode}/users/{uid}/videos/{videoId}/upfront-token")
    fun getVideoUpfrontToken(@Path("customer") customer: String,
                             @Path("platform") platform: String,
                             @Path("serviceCode") serviceCode: String,
                             @Path("uid") uid: String,
                             @Path("videoId") videoId: String): Single<Response<ResponseBody>>

    @JwtAuthentication
    @GET("customers/{customer}/platforms/{platform}/services/{serviceCode}/users/{uid}/live/{liveCode}/upfront-token")
    fun getLiveUpfrontToken(@Path("customer") customer: String,
                            @Path("platform") platform: String,
                            @Path("serviceCode") serviceCode: String,
                            @Path("uid") uid: String,
                            @Path("liveCode") liveCode: String): Single<Response<ResponseBody>>
}
