package app.premium.api

import app.authentication.model.AuthenticationRequest
import fr.m6.m6replay.feature.premium.data.freemium.model.ConsumeCouponBody
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Coupon endpoint of the coupon server (base URL bririToBaseUrl). The authentication request goes
 * on the call as a tag; the raw response body is returned.
 */
interface CouponApi {
    @POST("platforms/{platform}/users/{uid}/coupons")
    fun consumeCoupon(@Tag request: AuthenticationRequest,
                      @Path("platform") platform: String,
                      @Path("uid") uid: String,
                      @Body body: ConsumeCouponBody): Single<Response<ResponseBody>>
}
