/*
 * Declares token endpoints shaped like DefaultDrmApi but with no customer segment, so each path
 * starts at platforms.
 */
package fr.m6.m6replay.feature.drm.api

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface LegacyDrmApi {
    /**
     * Returns the raw Response, so a non-2xx status is delivered as a value, not as an error.
     */
    @JwtAuthentication
    @GET("platforms/{platform}/services/{serviceCode}/users/{uid}/videos/{videoId}/upfront-token")
    fun getVideoUpfrontToken(@Path("platform") platform: String,
                             @Path("serviceCode") serviceCode: String,
                             @Path("uid") uid: String,
                             @Path("videoId") videoId: String): Single<Response<ResponseBody>>

    /**
     * Same shape as the video call, with live/{liveCode} in place of videos/{videoId}.
     */
    @JwtAuthentication
    @GET("platforms/{platform}/services/{serviceCode}/users/{uid}/live/{liveCode}/upfront-token")
    fun getLiveUpfrontToken(@Path("platform") platform: String,
                            @Path("serviceCode") serviceCode: String,
                            @Path("uid") uid: String,
                            @Path("liveCode") liveCode: String): Single<Response<ResponseBody>>
}
