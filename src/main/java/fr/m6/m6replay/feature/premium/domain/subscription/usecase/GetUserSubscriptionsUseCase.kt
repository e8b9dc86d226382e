package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription
import functional.Function2
import io.reactivex.rxjava3.core.Single
import repository.SubscriptionRepository2

/**
 * Returns the subscriptions of the current authenticated user.
 */
class GetUserSubscriptionsUseCase(
    private val subscriptionRepository: SubscriptionRepository2,
) : Function2<Nothing?, Single<List<Subscription>>>
