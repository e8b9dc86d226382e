package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Observable
import subscription.SubscriptionRepository2

/**
 * Pushes the user subscriptions each time they change. The star projection leaves the emitted
 * element type open to callers.
 */
class ObserveUserSubscriptionsUseCase(private val subscriptionRepository: SubscriptionRepository2) :
        NoParamUseCase<Observable<*>> {

    override fun execute(): Observable<*> = subscriptionRepository.observeSubscriptions()
}
