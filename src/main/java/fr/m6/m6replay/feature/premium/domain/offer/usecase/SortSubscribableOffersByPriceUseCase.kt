/*
 * Returns a new list ordered by PriceDurationOfferComparator; the sort is stable, so offers it
 * ranks equal keep their input order.
 */
package fr.m6.m6replay.feature.premium.domain.offer.usecase

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.common.usecase.UseCase

class SortSubscribableOffersByPriceUseCase : UseCase<List<SubscribableOffer>, List<SubscribableOffer>> {

    override fun execute(offers: List<SubscribableOffer>): List<SubscribableOffer> {
        // Sort offers by price & duration
        return offers.sortedWith(PriceDurationOfferComparator())
    }
}
