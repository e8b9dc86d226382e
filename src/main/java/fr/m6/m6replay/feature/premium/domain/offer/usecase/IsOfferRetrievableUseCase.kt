/*
 * Tells whether a store purchase needs restoring: true only when the store billing state is
 * Purchased yet the offer is not reported subscribed.
 */
package fr.m6.m6replay.feature.premium.domain.offer.usecase

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsOfferSubscribedUseCase
import fr.m6.m6replay.common.usecase.UseCase

class IsOfferRetrievableUseCase(
    val isOfferSubscribedUseCase: IsOfferSubscribedUseCase
) : UseCase<SubscribableOffer, Boolean> {

    /**
     * Any other subscription method makes the as? cast yield null, so the result is false.
     */
    override fun execute(offer: SubscribableOffer): Boolean {
        // Short-circuiting means the subscription lookup runs only for offers already bought
        // through the store.
        return (offer.subscriptionMethod as? SubscriptionMethod.StoreBilling)?.state is SubscriptionMethod.StoreBilling.State.Purchased
            && !isOfferSubscribedUseCase.execute(offer)
    }

}
