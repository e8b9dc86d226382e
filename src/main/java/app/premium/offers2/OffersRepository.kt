package app.premium.offers2

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import io.reactivex.rxjava3.core.Single
interface OffersRepository {
    /**
     * Fetches only the offers whose ids are given, wrapped in Single.
     */
    fun fetchOffers(offerIds: List<String>): Single<List<SubscribableOffer>>
    fun fetchAllOffers(): Single<List<SubscribableOffer>>
}
