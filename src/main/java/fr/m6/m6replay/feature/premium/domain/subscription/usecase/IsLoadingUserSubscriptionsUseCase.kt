package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import functional.Supplier
import subscription.SubscriptionRepository

/**
 * Supplies a Boolean; its only dependency is the subscription repository.
 */
class IsLoadingUserSubscriptionsUseCase(private val subscriptionRepository: SubscriptionRepository) :
        Supplier<Boolean>
