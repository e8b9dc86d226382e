package app.offers.config

import fr.m6.m6replay.feature.premium.data.offer.model.Offer

import io.reactivex.rxjava3.core.Single
/**
 * Source from which the offers are fetched.
 */
interface OfferSource {
    /**
     * Limits results to the given ids, while getAllOffers applies no filter.
     */
    fun getOffersByIds(offerIds: List<String>): Single<List<Offer>>
    fun getAllOffers(): Single<List<Offer>>
}
