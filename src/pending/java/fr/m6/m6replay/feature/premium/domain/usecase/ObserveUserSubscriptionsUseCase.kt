package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.premium.PremiumProvider
import fr.m6.m6replay.feature.premium.data.model.Subscription

import io.reactivex.Observable

/**
 * The observable will push a new [List] of [Subscription] each time user subscriptions change.
 */
class ObserveUserSubscriptionsUseCase(
    val premiumProvider: PremiumProvider
) : NoParamUseCase<Observable<List<Subscription>>> {

    /**
     * Returns the provider's observable unchanged, so its replay and threading behaviour are the
     * provider's.
     */
    override fun execute() = premiumProvider.userSubscriptionsChangedObservable
}
