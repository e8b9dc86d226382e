package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import premium4.PremiumFlow
import premium4.PremiumOffers

class DefaultGetSubscriptionFlowExtraUseCase : PremiumOffers {

    /**
     * Never fails and does no I/O. No media is looked up here, and the result has no legacy
     * media and no theme, only the mapped requested offers and the passed-through callback.
     */
    override fun invoke(param: PremiumOffers.Param?, flow: PremiumFlow?): PremiumOffers.Result? {
        val requestedOffers: RequestedOffers = PremiumOffers.RequestedOffersMapper.toRequestedOffers(
                initialRequestedOffers = param!!.initialRequestedOffers,
            media = null,
        )

        return PremiumOffers.Result(
                legacyMedia = null,
                callback = param.callback,
                requestedOffers = requestedOffers,
                v4Theme = null
            )
    }
}
