/*
 * Declares a Retrofit POST that consumes a coupon for a user on a platform, sending the body
 * through the converter that CouponServer supplies.
 */
package fr.m6.m6replay.feature.freemium.data.api

import app.authentication.model.AuthenticationRequest as AuthenticationTag
import fr.m6.m6replay.feature.freemium.data.model.ConsumeCouponBody

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

interface CouponApi {
    @POST("platforms/{platform}/users/{uid}/coupons")
    fun consumeCoupon(@Tag authenticationTag: AuthenticationTag,
                      @Path("platform") platform: String,
                      @Path("uid") uid: String,
                      @Body body: ConsumeCouponBody): Single<Response<ResponseBody>>
}
