/*
 * Turns each emitted subscription list into a SubscriptionStatus judged from the first
 * subscription only, and emits a status again only when it differs from the last one.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.feature.time.api.ClockRepository
import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Observable
import subscription.SubscriptionRepository2

class UserSubscriptionStatusUseCase(private val subscriptionRepository: SubscriptionRepository2,
                                    val clockRepository: ClockRepository) : NoParamUseCase<Observable<SubscriptionStatus>> {

    override fun execute(): Observable<SubscriptionStatus> = subscriptionRepository.observeSubscriptions()
            .map { subscriptions ->
                val subscription = subscriptions.firstOrNull()
                // A recurring contract means SUBSCRIBER, and a non-recurring one still before its
                // due date means CANCELED; anything else is UNKNOWN. A null dueDate becomes 0, so
                // it gives CANCELED only if the clock reads 0 or less.
                when {
                    subscription == null ->
                        SubscriptionStatus.UNKNOWN
                    subscription.currentContract.isRecurring ->
                        SubscriptionStatus.SUBSCRIBER
                    (subscription.dueDate ?: 0L) >= clockRepository.currentTimeMillis() ->
                        SubscriptionStatus.CANCELED
                    else ->
                        SubscriptionStatus.UNKNOWN
                }
            }.distinctUntilChanged()

}
