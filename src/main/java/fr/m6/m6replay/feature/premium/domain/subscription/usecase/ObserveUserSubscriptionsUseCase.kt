package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import functional.Supplier
import g10.m_2
import subscription.SubscriptionRepository

/**
 * The star projection leaves the emitted element type open to callers.
 */
class ObserveUserSubscriptionsUseCase(private val subscriptionRepository: SubscriptionRepository) :
        Supplier<m_2<*>>
