/*
 * Reports, as a Single, whether the store billing API returns at least one purchase.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import io.reactivex.rxjava3.core.Single
import billing.store.StoreBillingApi
import fr.m6.m6replay.common.usecase.NoParamUseCase
import premium4.PremiumFlow

/**
 * Use case checking if current platform has any retrievable subscription.
 */
class HasRetrievableInAppPurchasesUseCase(
    private val storeBillingRepository: StoreBillingApi,
) : NoParamUseCase<Single<Boolean>>, PremiumFlow {
    override fun execute(): Single<Boolean> {
        // Any error from getPurchases yields false, so subscribers never receive an error from
        // this Single.
        return storeBillingRepository.getPurchases().map { purchases -> purchases.result.isNotEmpty() }.onErrorReturnItem(false)
    }
}
