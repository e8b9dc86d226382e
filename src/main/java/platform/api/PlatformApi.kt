/*
 * Retrofit declarations for two form-encoded POSTs that set a user's network. Each call attaches
 * the AuthenticationRequest as the OkHttp request tag, where interceptors can read it, and sends
 * the device id in the X-Auth-device-id header. The platform code, the user id and, for the box
 * call, the box type and box id fill the path segments.
 */
package platform.api

import app.authentication.model.AuthenticationRequest
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

interface PlatformApi {

    /**
     * Posts the networks of the given user.
     *
     * @param platformCode The platform code
     */
    @FormUrlEncoded
    @POST("platforms/{platformCode}/users/{uid}/networks")
    fun updateNetworks(@Tag request: AuthenticationRequest,
                       @Header("X-Auth-device-id") deviceId: String,
                       @Path("platformCode") platformCode: String,
                       @Path("uid") uid: String,
                       @Field("network") networkName: String,
                       @Field("networkIds[0]") networkIds: String,
                       @Field("type") type: String,
                       @Field("forced") forced: Int): io.reactivex.rxjava3.core.Single<retrofit2.Response<okhttp3.ResponseBody>>

    /**
     * Unlike updateNetworks, which returns the raw response in a Single, this call only signals
     * completion or error. It also sends a single networkId field instead of the networkIds[0]
     * array entry.
     */
    @FormUrlEncoded
    @POST("platforms/{platformCode}/users/{uid}/boxTypes/{boxType}/boxIds/{boxId}/network")
    fun updateBoxNetwork(@Tag request: AuthenticationRequest,
                         @Header("X-Auth-device-id") deviceId: String,
                         @Path("platformCode") platformCode: String,
                         @Path("uid") uid: String,
                         @Path("boxType") boxType: String,
                         @Path("boxId") boxId: String,
                         @Field("network") networkName: String,
                         @Field("networkId") networkId: String): io.reactivex.rxjava3.core.Completable
}
