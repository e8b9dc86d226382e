package app.offers.config

import c40.x_2

import fr.m6.m6replay.feature.premium.data.offer.model.Offer

import g10.t_2

import g40.f_2
import g40.s_2

/**
 * Interface defining the offers API.
 */
internal interface OfferApi {
    /**
     * Returns every offer for the customer and platform, with no product filter.
     */
    @f_2("customers/{customer}/platforms/{platform}/offers")
    fun getOffers(
        @s_2("customer") apiBundleId: String,
        @s_2("platform") platform: String
    ): t_2<x_2<List<Offer>>>

    /**
     * Same path as getOffers, narrowed by one "products" string, so several product ids must be
     * combined into it.
     */
    @f_2("customers/{customer}/platforms/{platform}/offers")
    fun getOffersByProducts(
        @s_2("customer") apiBundleId: String,
        @s_2("platform") platform: String,
        @g40.t_2("products") productIds: String
    ): t_2<x_2<List<Offer>>>
}
