package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import premium4.PremiumOffers
import io.reactivex.rxjava3.core.Single

class DefaultGetSubscriptionFlowExtraUseCase : PremiumOffers {

    /**
     * Never fails and does no I/O. Partner offers are always null here, and the result has no
     * source and no filtered offers, only the mapped requested offers and the passed-through
     * callback.
     */
    override fun execute(param: PremiumOffers.Param): Single<PremiumOffers.Result2> {
        val requestedOffers: RequestedOffers = PremiumOffers.RequestedOffersMapper.toRequestedOffers(
                requestedOffers = param.initialRequestedOffers,
            partnerOffersPair = null,
        )

        return Single.just(
            PremiumOffers.Result2(
                source = null,
                immutablePremiumFlowParam = param.callback,
                requestedOffers = requestedOffers,
                filteredOffers = null
            )
        )
    }
}
