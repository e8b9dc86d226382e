package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import subscription.SubscriptionRepository2

/**
 * Tells whether the user subscriptions are being loaded, as the repository reads it at call time.
 */
class IsLoadingUserSubscriptionsUseCase(private val subscriptionRepository: SubscriptionRepository2) :
        NoParamUseCase<Boolean> {

    override fun execute(): Boolean = subscriptionRepository.isRefreshing()
}
