package app.premium.offers2

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import g10.t_2

/**
 * Both fetches return their offer list wrapped in t_2.
 */
interface OffersProvider {
    fun fetchOffers(offerIds: List<String>): t_2<List<SubscribableOffer>>
    fun fetchAllOffers(): t_2<List<SubscribableOffer>>
}
