/*
 * Declares Retrofit form-encoded POST calls under customer, platform and partner paths, one to
 * expose an order and one to authenticate a user.
 */
package esi

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication as Authenticated
import retrofit2.Response
import fr.m6.m6replay.feature.esi.data.model.OrderReceipt
import io.reactivex.rxjava3.core.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface OrderApi {
    /**
     * Each path placeholder is filled by the Path parameter of matching name. The remaining values
     * travel in the FieldMap map.
     */
    @FormUrlEncoded
    @POST("customer/{customer}/platforms/{platform}/partner/{partner}/expose")
    fun exposeOrder(
        @Path("customer") customerCode: String,
        @Path("platform") platformCode: String,
        @Path("partner") partnerCode: String,
        @FieldMap params: Map<String, String>
    ): Single<Response<OrderReceipt>>

    /**
     * Unlike exposeOrder, these path segments are plural and add a users/{uid} segment. The
     * Authenticated annotation marks this call. Because the body is wrapped in Response, error
     * statuses arrive as values rather than as stream errors.
     */
    @FormUrlEncoded
    @POST("customers/{customer}/platforms/{platform}/partners/{partner}/users/{uid}/authenticate")
    @Authenticated
    fun authenticateUser(
        @Path("customer") customerCode: String,
        @Path("platform") platformCode: String,
        @Path("partner") partnerCode: String,
        @Path("uid") uid: String,
        @FieldMap params: Map<String, String>
    ): Single<Response<String>>
}
