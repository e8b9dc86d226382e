/*
 * Answers synchronously whether the subscription repository reports any subscriptions.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import subscription.SubscriptionRepository2

/**
 * Use case checking if user has subscriptions.
 */
class HasUserSubscriptionsUseCase(private val subscriptionRepository: SubscriptionRepository2) : NoParamUseCase<Boolean> {

    /**
     * Reads the repository's current state without refreshing it first.
     */
    override fun execute(): Boolean = subscriptionRepository.hasSubscriptions()
}
