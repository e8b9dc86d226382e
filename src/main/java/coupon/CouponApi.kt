package coupon

import api.Endpoint
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponResponse
import g10.t_2
import g40.Field
import g40.FormUrlEncoded
import g40.GET
import g40.POST
import g40.Path

/**
 * The coupon code goes in the form body for redeemCoupon but in the path for exposeFreeCoupon.
 */
interface CouponApi {

    /**
     * Each path value fills the placeholder with the same name in the URL template.
     */
    @FormUrlEncoded
    @POST("customers/{customerCode}/platforms/{platformCode}/users/{uid}/coupons")
    @Endpoint
    fun redeemCoupon(
        @Path("customerCode") customerCode: String,
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Field("code") code: String,
    ): t_2<String?>

    @GET("premium/platforms/{platformCode}/coupon/{couponCode}/expose")
    @Endpoint
    fun exposeFreeCoupon(
        @Path("platformCode") platformCode: String,
        @Path("couponCode") couponCode: String,
    ): t_2<FreeCouponResponse>
}
