/*
 * Declares Retrofit GET requests for upfront tokens addressed by platform, service and user,
 * without a customer segment. One request is for a video and one is for a live code, and each
 * returns the raw body inside a Response.
 */
package app.video.api

import retrofit2.Response
import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import okhttp3.ResponseBody
import retrofit2.http.Path

interface PlatformUpfrontTokenApi {
    @GET("platforms/{platform}/services/{serviceCode}/users/{uid}/videos/{videoId}/upfront-token")
    @JwtAuthentication
    fun getPlatformVideoUpfrontToken(
        @Path("platform") platformTag: String,
        @Path("serviceCode") stringSupplier: String,
        @Path("uid") accountCustomerId: String,
        @Path("videoId") videoId: String
    ): Single<Response<ResponseBody>>

    /**
     * This path is the same as the video request, except that live/{liveCode} replaces
     * videos/{videoId}.
     */
    @GET("platforms/{platform}/services/{serviceCode}/users/{uid}/live/{liveCode}/upfront-token")
    @JwtAuthentication
    fun getPlatformLiveUpfrontToken(
        @Path("platform") platformTag: String,
        @Path("serviceCode") stringSupplier: String,
        @Path("uid") accountCustomerId: String,
        @Path("liveCode") liveCode: String
    ): Single<Response<ResponseBody>>
}
