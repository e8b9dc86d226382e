package app.offers.config

import fr.m6.m6replay.feature.premium.data.offer.model.Offer

import g10.t_2

/**
 * Source from which the offers are fetched.
 */
internal interface OfferSource {
    /**
     * Limits results to the given ids, while getAllOffers applies no filter.
     */
    fun getOffersByIds(offerIds: List<String>): t_2<List<Offer>>
    fun getAllOffers(): t_2<List<Offer>>
}
