/*
 * Declares Retrofit HEAD endpoints that ask the backend about live and video playback under a
 * platform and service path. Each call tags its request with an AuthenticationRequest, which
 * OkHttp interceptors can read from the request's tags; no response body is read.
 */
package api

import app.authentication.model.AuthenticationRequest
import retrofit2.Response
import io.reactivex.rxjava3.core.Single
import retrofit2.http.HEAD
import retrofit2.http.Path

interface PlaybackApi {
    /**
     * Path placeholders are filled from the Path parameters of the same name. channelId is sent
     * under "channel".
     */
    @HEAD("platforms/{platformCode}/services/{serviceCode}/live")
    fun requestLive(
        @retrofit2.http.Tag request: AuthenticationRequest?,
        @Path("platformCode") platformCode: String?,
        @Path("serviceCode") serviceCode: String?,
        @retrofit2.http.Query("channel") channelId: String?
    ): Single<Response<Void?>>

    /**
     * The Completable completes on a successful response and errors otherwise. csa and with become
     * query parameters.
     */
    @HEAD("platforms/{platformCode}/services/{serviceCode}/videos/{mediaId}")
    fun getVideoStream(
        @retrofit2.http.Tag request: AuthenticationRequest,
        @Path("platformCode") platformCode: String,
        @Path("serviceCode") serviceCode: String,
        @Path("mediaId") mediaId: String,
        @retrofit2.http.Query("csa") csa: String,
        @retrofit2.http.Query("with") with: String
    ): io.reactivex.rxjava3.core.Completable
}
