package fr.m6.m6replay.feature.premium.domain.offer.usecase

import fr.m6.m6replay.feature.time.api.ClockRepository
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.common.usecase.UseCase

class FilterSubscribableOffersUseCase(val clockRepository: ClockRepository) :
    UseCase<List<SubscribableOffer>, List<SubscribableOffer>> {

    /**
     * Keeps offers published at the current time, read again for each offer, in their input
     * order; the caller sorts them afterwards.
     */
    override fun execute(subscribableOffers: List<SubscribableOffer>): List<SubscribableOffer> {
        return subscribableOffers
            .filter { offer ->
                val time = clockRepository.currentTimeMillis()
                offer.publicationDateStart <= time && (offer.publicationDateEnd == null || offer.publicationDateEnd >= time)
            }
    }

}
