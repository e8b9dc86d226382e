/*
 * Answers synchronously whether any of the repository's subscriptions satisfy a caller-supplied
 * predicate.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription
import fr.m6.m6replay.common.usecase.UseCase
import subscription.SubscriptionRepository2

/**
 * Use case checking if user has subscriptions with a predicate.
 */
class HasUserSubscriptionsByPredicateUseCase(
    private val subscriptionRepository: SubscriptionRepository2,
) : UseCase<(Subscription) -> Boolean, Boolean> {

    /**
     * The repository applies the predicate. True needs at least one match, and no subscriptions
     * gives false.
     */
    override fun execute(param: (Subscription) -> Boolean): Boolean =
        subscriptionRepository.getSubscriptionsMatching(param).isNotEmpty()
}
