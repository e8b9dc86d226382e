/*
 * Declares the Retrofit endpoints that fetch offers for a customer and platform. Both return the
 * raw Response, so the caller checks HTTP status itself.
 */
package app.offers.config

import retrofit2.Response

import fr.m6.m6replay.feature.premium.data.offer.model.Offer

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Interface defining the offers API.
 */
interface OfferApi {
    @GET("customers/{customer}/platforms/{platform}/offers")
    fun getOffers(
        @Path("customer") apiBundleId: String,
        @Path("platform") platform: String
    ): Single<Response<List<Offer>>>

    /**
     * Same path as getOffers, with the product ids appended as a "products" query parameter.
     */
    @GET("customers/{customer}/platforms/{platform}/offers")
    fun getOffersByProducts(
        @Path("customer") apiBundleId: String,
        @Path("platform") platform: String,
        @retrofit2.http.Query("products") productIds: String
    ): Single<Response<List<Offer>>>
}
