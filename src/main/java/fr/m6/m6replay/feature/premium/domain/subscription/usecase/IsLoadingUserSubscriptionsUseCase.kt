package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import subscription.SubscriptionRepository

/**
 * Supplies a Boolean; its only dependency is the subscription repository.
 */
class IsLoadingUserSubscriptionsUseCase(private val subscriptionRepository: SubscriptionRepository) :
        NoParamUseCase<Boolean>
