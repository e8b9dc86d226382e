/*
 * Declares a Retrofit GET for an upfront token whose content-type path segment is chosen by the
 * caller, where the other token APIs fix it as videos or live.
 */
package app.video.api

import retrofit2.Response
import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import okhttp3.ResponseBody
import retrofit2.http.Path

interface OfflineUpfrontTokenApi {
    /**
     * isOffline is appended as a query parameter, so true adds offline=true; the raw body comes
     * back in a Response, leaving status checks to the caller.
     */
    @GET("customers/{customer}/platforms/{platform}/services/{serviceCode}/users/{uid}/{contentType}/{videoId}/upfront-token")
    @JwtAuthentication
    fun getOfflineUpfrontToken(
        @Path("customer") customerApiCode: String,
        @Path("platform") platformTag: String,
        @Path("serviceCode") stringSupplier: String,
        @Path("uid") accountCustomerId: String,
        @Path("contentType") contentType: String,
        @Path("videoId") videoId: String,
        @retrofit2.http.Query("offline") isOffline: Boolean
    ): Single<Response<ResponseBody>>
}
