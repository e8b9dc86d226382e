package fr.m6.m6replay.feature.premium.domain.offer.usecase

import fr.m6.m6replay.feature.time.api.ClockRepository
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.common.usecase.UseCase

class FilterSubscribableOffersUseCase(private val clockRepository: ClockRepository) :
    UseCase<List<SubscribableOffer>, List<SubscribableOffer>> {

    /**
     * Keeps offers available at the current time, read again for each offer, then orders them by
     * ascending priority.
     */
    override fun execute(subscribableOffers: List<SubscribableOffer>): List<SubscribableOffer> {
        return subscribableOffers
            .filter { it.isAvailable(clockRepository.getCurrentTime()) }
            // Sort offers by priority
            .sortedBy { it.priority }
    }

}
