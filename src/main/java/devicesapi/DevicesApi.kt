package devicesapi

import com.obnomex.feature.devicesmanagementcenter.data.api.DevicesServer
import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit endpoints of the devices service, relative to the "devicesBaseUrl" config value.
 */
interface DevicesApi {

    // The devices of the signed-in account: the call carries its JWT.
    @JwtAuthentication
    @GET("customers/{customer}/platforms/{platform}/devices")
    fun getDevices(
        @Path("customer") customer: String,
        @Path("platform") platform: String
    ): Single<Response<ResponseBody>>

    /**
     * Returns the raw Response, so non-2xx statuses arrive as values to inspect, not errors.
     */
    @JwtAuthentication
    @POST("customers/{customer}/platforms/{platform}/devices/revoke")
    fun revokeDevice(
        @Path("customer") customer: String,
        @Path("platform") platform: String,
        @Body body: DevicesServer.ToRevokeBody
    ): Single<Response<ResponseBody>>
}
