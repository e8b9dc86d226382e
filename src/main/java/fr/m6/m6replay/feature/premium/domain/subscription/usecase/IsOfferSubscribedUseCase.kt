/*
 * Reports whether the repository holds a subscription for the offer's code.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.common.usecase.UseCase
import subscription.SubscriptionRepository2

class IsOfferSubscribedUseCase(private val subscriptionRepository: SubscriptionRepository2) :
        UseCase<SubscribableOffer, Boolean> {

    /**
     * Any non-null subscription counts, whatever its contract or due date.
     */
    override fun execute(param: SubscribableOffer): Boolean
        = subscriptionRepository.getSubscription(param.code) != null

}
