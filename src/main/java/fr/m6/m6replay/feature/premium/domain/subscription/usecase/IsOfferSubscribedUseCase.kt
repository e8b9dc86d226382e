package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import functional.Function2
import subscription.SubscriptionRepository

class IsOfferSubscribedUseCase(private val subscriptionRepository: SubscriptionRepository) :
        Function2<SubscribableOffer, Boolean> {

    /**
     * An offer counts as subscribed when the repository holds any subscription under its code,
     * whatever its state.
     */
    fun isSubscribed(param: SubscribableOffer): Boolean
        = subscriptionRepository.getSubscription(param.code) != null

}
