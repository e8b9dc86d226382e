/*
 * Retrofit interface with two form-encoded POST calls for BellaVio network checks and box pairing.
 * Each call takes an AuthenticationRequest (imported as AuthenticationTag) as a request tag, which
 * OkHttp interceptors can read. Each also sends a device id header, URL path values and form
 * fields.
 */
package fr.m6.m6replay.feature.bellavio.data.api

import app.authentication.model.AuthenticationRequest as AuthenticationTag
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

interface BellaVioApi {

    /**
     * Returns the whole Response in a Single, so callers see the status code and raw body and a
     * non-2xx status does not fail the Single. The IP address goes out as the first element of the
     * indexed field networkIds.
     */
    @FormUrlEncoded
    @POST("platforms/{platformCode}/users/{uid}/networks")
    fun checkBellaVioStatus(
            @Tag authenticationParams: AuthenticationTag,
            @Header("X-Auth-device-id") uid: String,
            @Path("platformCode") platformCode: String,
            @Path("uid") userUid: String,
            @Field("network") macAddress: String,
            @Field("networkIds[0]") ipAddress: String,
            @Field("type") boxType: String,
            @Field("forced") forceMode: Int
    ): Single<Response<ResponseBody>>

    /**
     * The Completable completes on success; with the RxJava call adapter, a non-2xx status reaches
     * the subscriber as an error.
     */
    @FormUrlEncoded
    @POST("platforms/{platformCode}/users/{uid}/boxTypes/{boxType}/boxIds/{boxId}/network")
    fun autoPairUser(
            @Tag authenticationParams: AuthenticationTag,
            @Header("X-Auth-device-id") advertisingId: String,
            @Path("platformCode") platformCode: String,
            @Path("uid") userUid: String,
            @Path("boxType") boxType: String,
            @Path("boxId") boxId: String,
            @Field("network") macAddress: String,
            @Field("networkId") ipAddress: String
    ): Completable
}
