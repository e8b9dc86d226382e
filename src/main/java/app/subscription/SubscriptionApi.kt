/*
 * Retrofit interface for a subscription backend that addresses every endpoint by customer,
 * platform and user id path segments. Each call is marked @JwtAuthentication and returns an RxJava
 * Single wrapping the raw Retrofit Response, so callers read the status code themselves. The three
 * POST calls send a store receipt as form-encoded fields under a store code. The two GET calls
 * read the user's access rights and subscriptions.
 */
package app.subscription

import retrofit2.Response
import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.feature.premium.data.subscription.model.Accesses
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription
import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions
import io.reactivex.rxjava3.core.Single
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SubscriptionApi {

    /**
     * Posts only the receipt and expects a single Subscription back, unlike the other two receipt
     * calls, which return lists.
     */
    @FormUrlEncoded
    @POST("customers/{customer}/platforms/{platform}/users/{uid}/stores/{storeCode}/check")
    @JwtAuthentication
    fun checkReceipt(
            @Path("customer") customer: String,
            @Path("platform") platform: String,
            @Path("uid") uid: String,
            @Path("storeCode") storeCode: String,
            @retrofit2.http.Field("receipt") receipt: String
    ): Single<Response<Subscription>>

    /**
     * Sends the receipt with product id, locale and an optional offer variant id, and expects a
     * list of subscriptions.
     */
    @FormUrlEncoded
    @POST("customers/{customer}/platforms/{platform}/users/{uid}/stores/{storeCode}/prepareAndCheck")
    @JwtAuthentication
    fun prepareAndCheckReceipt(
            @Path("customer") customer: String,
            @Path("platform") platform: String,
            @Path("uid") uid: String,
            @Path("storeCode") storeCode: String,
            @retrofit2.http.Field("receipt") receipt: String,
            @retrofit2.http.Field("product_id") productId: String,
            @retrofit2.http.Field("locale") locale: String,
            @retrofit2.http.Field("offer_variant_id") offerVariantId: String?
    ): Single<Response<List<Subscription>>>

    /**
     * Takes the same fields as prepareAndCheckReceipt on the restore path, and Retrofit leaves a
     * null offer_variant_id out of the form body.
     */
    @FormUrlEncoded
    @POST("customers/{customer}/platforms/{platform}/users/{uid}/stores/{storeCode}/restore")
    @JwtAuthentication
    fun restorePurchases(
            @Path("customer") customer: String,
            @Path("platform") platform: String,
            @Path("uid") uid: String,
            @Path("storeCode") storeCode: String,
            @retrofit2.http.Field("receipt") receipt: String,
            @retrofit2.http.Field("product_id") productId: String,
            @retrofit2.http.Field("locale") locale: String,
            @retrofit2.http.Field("offer_variant_id") offerVariantId: String?
    ): Single<Response<List<Subscription>>>

    /**
     * Reads with no body, so only the three path ids select the data.
     */
    @GET("customers/{customer}/platforms/{platform}/users/{uid}/access")
    @JwtAuthentication
    fun getAccesses(
            @Path("customer") customer: String,
            @Path("platform") platform: String,
            @Path("uid") uid: String
    ): Single<Response<Accesses>>

    @GET("customers/{customer}/platforms/{platform}/users/{uid}/subscriptions")
    @JwtAuthentication
    fun getUserSubscriptions(
            @Path("customer") customer: String,
            @Path("platform") platform: String,
            @Path("uid") uid: String
    ): Single<Response<UserSubscriptions>>
}
