/*
 * Chains the offer pipeline: fetch the requested offers, keep those published now, then order them
 * by price; a fetch error skips both later steps and reaches the subscriber.
 */
package fr.m6.m6replay.feature.premium.domain.offer.usecase

import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import io.reactivex.rxjava3.core.Single
import fr.m6.m6replay.common.usecase.UseCase

class GetSubscribableOffersUseCase(
    private val getOffersWithStoreInfoUseCase: GetOffersWithStoreInfoUseCase,
    val filterSubscribableOffersUseCase: FilterSubscribableOffersUseCase,
    val sortSubscribableOffersByPriceUseCase: SortSubscribableOffersByPriceUseCase
) : UseCase<RequestedOffers, Single<List<SubscribableOffer>>> {

    override fun execute(requestedOffers: RequestedOffers): Single<List<SubscribableOffer>> {
        // Filtering runs before sorting, so the comparator only sees offers that will be returned.
        return getOffersWithStoreInfoUseCase.execute(requestedOffers)
            .flatMap {
                // Filter offers
                Single.just(filterSubscribableOffersUseCase.execute(it))
            }.map {
                // Sort offers by price
                sortSubscribableOffersByPriceUseCase.execute(it)
            }
    }
}
