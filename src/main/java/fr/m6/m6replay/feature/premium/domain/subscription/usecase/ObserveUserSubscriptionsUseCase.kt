package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Observable
import subscription.SubscriptionRepository

/**
 * The star projection leaves the emitted element type open to callers.
 */
class ObserveUserSubscriptionsUseCase(private val subscriptionRepository: SubscriptionRepository) :
        NoParamUseCase<Observable<*>>
