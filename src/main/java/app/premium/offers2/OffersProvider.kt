package app.premium.offers2

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import io.reactivex.rxjava3.core.Single
/**
 * Both fetches return their offer list wrapped in Single.
 */
interface OffersProvider {
    fun fetchOffers(offerIds: List<String>): Single<List<SubscribableOffer>>
    fun fetchAllOffers(): Single<List<SubscribableOffer>>
}
