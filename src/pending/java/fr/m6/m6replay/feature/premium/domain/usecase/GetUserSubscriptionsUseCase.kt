/*
 * Wraps the provider's current subscriptions in a Single. fromCallable defers reading the list
 * until subscription and turns a thrown exception into an error. Because the param is typed
 * Nothing?, only null can be passed.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.PremiumProvider
import fr.m6.m6replay.feature.premium.data.model.Subscription

import io.reactivex.Single

class GetUserSubscriptionsUseCase(
    private val premiumProvider: PremiumProvider
) : UseCase<Nothing?, Single<List<Subscription>>> {

    override fun execute(param: Nothing?): Single<List<Subscription>> =
        Single.fromCallable { premiumProvider.currentUserSubscriptions }
}
