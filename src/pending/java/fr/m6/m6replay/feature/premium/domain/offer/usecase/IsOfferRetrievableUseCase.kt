package fr.m6.m6replay.feature.premium.domain.offer.usecase

import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsOfferSubscribedUseCase
import fr.m6.m6replay.common.usecase.UseCase

class IsOfferRetrievableUseCase(
    private val isOfferSubscribedUseCase: IsOfferSubscribedUseCase
) : UseCase<SubscribableOffer, Boolean> {

    override fun execute(offer: SubscribableOffer): Boolean {
        // Short-circuiting means the subscription lookup runs only for partner VOD offers whose
        // method is not a free coupon.
        return offer.type == Offer.Type.PARTNER_VOD
            && offer.method !is SubscribableOffer.FreeCoupon
            && !isOfferSubscribedUseCase.execute(offer)
    }

}
