/*
 * A Retrofit interface for coupons with two calls: a form-encoded POST that redeems a code for a
 * user, and a GET that returns a FreeCouponResponse for a platform and coupon code. Both calls
 * carry @JwtAuthentication.
 */
package coupon

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CouponApi {

    /**
     * The code is sent as a form field named code, and the three identifiers fill path segments,
     * which Retrofit URL-encodes.
     */
    @FormUrlEncoded
    @POST("customers/{customerCode}/platforms/{platformCode}/users/{uid}/coupons")
    @JwtAuthentication
    fun redeemCoupon(
        @Path("customerCode") customerCode: String,
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Field("code") code: String,
    ): Single<String>

    @GET("premium/platforms/{platformCode}/coupon/{couponCode}/expose")
    @JwtAuthentication
    fun exposeFreeCoupon(
        @Path("platformCode") platformCode: String,
        @Path("couponCode") couponCode: String,
    ): Single<FreeCouponResponse>
}
