/*
 * Loads offers from an OfferSource according to which kind of RequestedOffers is asked for. Only
 * the WithCodes case filters offers locally; the other cases return the source's list as is.
 */
package fr.m6.m6replay.feature.premium.domain.freemium.usecase

import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers.All
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers.WithCodes
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers.WithProductCodes
import fr.m6.m6replay.common.usecase.UseCase
import app.offers.config.OfferSource
import io.reactivex.rxjava3.core.Single
import app.util5.isRequestedOffersEmpty

class GetOffersUseCase(
    private val offerServer: OfferSource
) : UseCase<RequestedOffers, Single<List<Offer>>> {

    override fun execute(requestedOffers: RequestedOffers): Single<List<Offer>> {
        return when {
            // This check runs before the type checks, so an empty request returns an empty list
            // without calling offerServer.
            requestedOffers.isRequestedOffersEmpty() -> {
                Single.just(emptyList())
            }

            requestedOffers is All -> {
                offerServer.getAllOffers()
            }

            // This fetches every offer, then keeps only the valid ones that contain at least one
            // requested code.
            requestedOffers is WithCodes -> {
                offerServer.getAllOffers()
                    .map { offers ->
                        offers.filter { it.isValid && it.containsAnyCode(requestedOffers.codes) }
                    }
            }

            // Product codes are passed straight to the source, with no validity filter.
            requestedOffers is WithProductCodes -> {
                offerServer.getOffersByIds(requestedOffers.codes)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
