/*
 * Turns an offer request into a Single of subscribable offers from the repository, choosing how to
 * fetch by the kind of request.
 */
package fr.m6.m6replay.feature.premium.domain.offer.usecase

import app.premium.offers2.OffersRepository
import app.util5.isRequestedOffersEmpty
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import io.reactivex.rxjava3.core.Single
import fr.m6.m6replay.common.usecase.UseCase

class GetOffersWithStoreInfoUseCase(
    private val offerWithStoreInfoRepository: OffersRepository
) : UseCase<RequestedOffers, Single<List<SubscribableOffer>>> {

    override fun execute(requestedOffers: RequestedOffers): Single<List<SubscribableOffer>> {
        // The emptiness test comes first, so a request it reports empty skips the repository even
        // when it is also one of the kinds below.
        return when {
            // Don't fetch if not needed
            requestedOffers.isRequestedOffersEmpty() -> Single.just(emptyList())

            // Fetch everything if `requestedOffers` is All
            requestedOffers is RequestedOffers.All -> {
                offerWithStoreInfoRepository.fetchAllOffers()
            }

            // Fetch everything if WithCodes, then filter with the codes when received
            requestedOffers is RequestedOffers.WithCodes -> {
                // Filtering keeps the repository's order: codes [A, C] against fetched [A, B, C]
                // give [A, C], and requested codes with no fetched match are simply dropped.
                offerWithStoreInfoRepository.fetchAllOffers()
                    .map { offers ->
                        offers.filter { requestedOffers.codes.contains(it.code) }
                    }
            }

            // Else fetch only these offers
            requestedOffers is RequestedOffers.WithProductCodes -> {
                // Product codes go straight to the repository, which narrows the fetch itself.
                offerWithStoreInfoRepository.fetchOffers(requestedOffers.codes)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

}
