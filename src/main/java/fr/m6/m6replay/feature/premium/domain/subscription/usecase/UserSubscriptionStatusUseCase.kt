package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import clock.ClockRepository
import functional.Supplier
import g10.m_2
import subscription.SubscriptionRepository

class UserSubscriptionStatusUseCase(private val subscriptionRepository: SubscriptionRepository,
                                    private val clockRepository: ClockRepository) : Supplier<m_2<SubscriptionStatus>> {

    fun get(): m_2<SubscriptionStatus> = subscriptionRepository.observeSubscriptions()
            .u { subscriptions ->
                val subscription = subscriptions.firstOrNull()
                when {
                    subscription == null ->
                        SubscriptionStatus.UNKNOWN
                    // Auto-renewal means SUBSCRIBER whatever the expiry date.
                    subscription.autoRenew ->
                        SubscriptionStatus.SUBSCRIBER
                    // A non-renewing subscription stays CANCELED through its expiry date,
                    // inclusive, then falls back to UNKNOWN.
                    subscription.expireDate >= clockRepository.getDate() ->
                        SubscriptionStatus.CANCELED
                    else ->
                        SubscriptionStatus.UNKNOWN
                }
            }.k()

}
