package fr.m6.m6replay.feature.sso.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription
import io.reactivex.rxjava3.core.Single

/**
 * Gives the logo paths of the subscriptions' offers, in order; it holds no state of its own.
 */
class GetPackLogoPathsUseCase : UseCase<List<Subscription>, Single<List<String>>> {

    // Offers without extra data or without a logo path are skipped.
    override fun execute(param: List<Subscription>): Single<List<String>> =
        Single.fromCallable { param.mapNotNull { it.offer.extra?.logoPath } }
}
