package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import io.reactivex.rxjava3.core.Single
import partner.ExposePartnerOffersUseCase
import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Returns true if the user has partner subscriptions to retrieve, false otherwise.
 */
class HasRetrievablePartnerPurchasesUseCase(
    private val exposePartnerOffersUseCase: ExposePartnerOffersUseCase,
) : NoParamUseCase<Single<Boolean>> {
    override fun execute(): Single<Boolean> {
        // Any failure exposing partner offers becomes false, so callers never get an error, only
        // "nothing retrievable".
        return exposePartnerOffersUseCase.execute().map { offers -> offers.isNotEmpty() }.onErrorReturnItem(false)
    }
}
