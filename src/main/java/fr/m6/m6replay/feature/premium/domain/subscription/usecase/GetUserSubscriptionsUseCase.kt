package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import subscription.SubscriptionRepository2

/**
 * Returns the subscriptions of the current authenticated user.
 */
class GetUserSubscriptionsUseCase(
    private val subscriptionRepository: SubscriptionRepository2,
) : UseCase<Nothing?, Single<List<Subscription>>> {

    /**
     * Reads the repository's current list when subscribed and never refreshes it; the parameter
     * is ignored.
     */
    override fun execute(param: Nothing?): Single<List<Subscription>> =
        Single.fromCallable { subscriptionRepository.getSubscriptions() }
}
