/*
 * Emits true when the in-app billing store lists at least one purchase. It creates an inventory
 * requester and then asks it for purchases with a null argument.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.inappbilling.InAppBillingFactory

import io.reactivex.Single

class HasRetrievablePurchasesUseCase(private val inAppBillingFactory: InAppBillingFactory) : NoParamUseCase<Single<Boolean>> {

    /**
     * An error at any step, whether creating the requester or listing purchases, yields false
     * instead of an error.
     */
    override fun execute() =
        inAppBillingFactory.createInventoryRequester()
            .flatMap { it.getPurchases(null) }
            .map { purchases -> !purchases.isEmpty() }
            .onErrorReturnItem(false)
}
