package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import io.reactivex.rxjava3.core.Single
import billing.store.StoreBillingApi
import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Use case checking if current platform has any retrievable subscription.
 */
class HasRetrievableInAppPurchasesUseCase(
    private val storeBillingRepository: StoreBillingApi,
) : NoParamUseCase<Single<Boolean>> {
    override fun execute(): Single<Boolean> {
        // Any store failure becomes false, so callers never get an error, only "nothing
        // retrievable".
        return storeBillingRepository.getProducts().map { products -> products.isNotEmpty() }.onErrorReturnItem(false)
    }
}
