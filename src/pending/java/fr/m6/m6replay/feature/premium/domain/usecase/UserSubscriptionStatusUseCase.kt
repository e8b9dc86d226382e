package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.premium.PremiumProvider
import fr.m6.m6replay.feature.premium.data.model.Subscription
import fr.m6.m6replay.feature.premium.data.model.SubscriptionContract
import fr.m6.m6replay.feature.time.api.ClockRepository
import io.reactivex.Observable

class UserSubscriptionStatusUseCase(
    private val premiumProvider: PremiumProvider,
    private val clockRepository: ClockRepository
) : NoParamUseCase<Observable<SubscriptionStatus>> {

    /**
     * Each emission recomputes the status with a fresh clock reading, and distinctUntilChanged
     * drops repeats so observers only see changes.
     */
    override fun execute(): Observable<SubscriptionStatus> {
        return premiumProvider.userSubscriptionsChangedObservable.map { optionalSubscriptions ->
            getSubscriptionStates(
                optionalSubscriptions.value ?: emptyList(),
                clockRepository.currentTimeMillis()
            )
        }.distinctUntilChanged()
    }

    private fun getSubscriptionStates(
        subscriptions: List<Subscription>,
        now: Long
    ): SubscriptionStatus {
        val subscriptionStates = subscriptions
            .map { subscription ->
                val lastContract = subscription.currentContract
                if (lastContract?.endDate != null && lastContract.paymentMethod !is SubscriptionContract.PaymentMethod.FreeCoupon) {
                    // If there is an end date, user has canceled (except for FreeCoupon state)
                    SubscriptionStatus.CANCELED
                } else {
                    val isTrialing = subscription.trial?.let {
                        // A trial counts only while now is strictly before expirationDate. At the
                        // exact expiration instant it is over.
                        now < it.expirationDate
                    } ?: false

                    if (isTrialing) {
                        // User is a trial if trial date is not reached
                        SubscriptionStatus.FREETRIAL
                    } else {
                        // User is a subscriber except for unknown states
                        if (subscription.currentContract != null) {
                            SubscriptionStatus.SUBSCRIBER
                        } else {
                            // Subscriptions without a contract are filtered out below. If every
                            // subscription is like this, the list ends up empty and the result is
                            // CANCELED.
                            SubscriptionStatus.UNKNOWN
                        }
                    }
                }
            }
            // Unknown state is useless here
            .filterNot { it == SubscriptionStatus.UNKNOWN }

        // Order matters here. [SUBSCRIBER, FREETRIAL] gives FREETRIAL, [SUBSCRIBER, CANCELED]
        // gives SUBSCRIBER, and [] gives CANCELED.
        return when {
            // We return SUBSCRIBER only if at least one subscription is paid and none is in trial
            subscriptionStates.any { it == SubscriptionStatus.SUBSCRIBER } && subscriptionStates.none { it == SubscriptionStatus.FREETRIAL } -> SubscriptionStatus.SUBSCRIBER
            // We return FREETRIAL if any of the subscriptions is in trial
            subscriptionStates.any { it == SubscriptionStatus.FREETRIAL } -> SubscriptionStatus.FREETRIAL
            // We return CANCELED if all subscriptions are now canceled.
            // Drawback of this approach is that some subscriptions can be canceled and not others,
            // hence the user is still a subscriber.
            // But it's ok for now: in most cases, there will be only one subscription.
            subscriptionStates.all { it == SubscriptionStatus.CANCELED } -> SubscriptionStatus.CANCELED
            // Couldn't find anything: it's an unknown state
            else -> SubscriptionStatus.UNKNOWN
        }
    }
}
