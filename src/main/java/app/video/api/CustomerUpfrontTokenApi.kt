/*
 * Declares Retrofit GET requests for upfront tokens scoped by customer, platform, service and
 * user: one for a video id, one for a live code. Both are marked with JwtAuthentication and wrap
 * the raw body in a Response, so a non-success HTTP status reaches the caller as a value to
 * inspect rather than as an error in the Single.
 */
package app.video.api

import retrofit2.Response
import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import okhttp3.ResponseBody
import retrofit2.http.Path

interface CustomerUpfrontTokenApi {
    @GET("customers/{customer}/platforms/{platform}/services/{serviceCode}/users/{uid}/videos/{videoId}/upfront-token")
    @JwtAuthentication
    fun getVideoUpfrontToken(
        @Path("customer") customerApiCode: String,
        @Path("platform") platformTag: String,
        @Path("serviceCode") stringSupplier: String,
        @Path("uid") accountCustomerId: String,
        @Path("videoId") videoId: String
    ): Single<Response<ResponseBody>>

    /**
     * This path differs from the video request only in its live/{liveCode} segment, which takes
     * the place of videos/{videoId}.
     */
    @GET("customers/{customer}/platforms/{platform}/services/{serviceCode}/users/{uid}/live/{liveCode}/upfront-token")
    @JwtAuthentication
    fun getLiveUpfrontToken(
        @Path("customer") customerApiCode: String,
        @Path("platform") platformTag: String,
        @Path("serviceCode") stringSupplier: String,
        @Path("uid") accountCustomerId: String,
        @Path("liveCode") liveCode: String
    ): Single<Response<ResponseBody>>
}
