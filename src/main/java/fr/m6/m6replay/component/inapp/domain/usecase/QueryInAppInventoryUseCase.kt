/*
 * Fetches product details for the given in-app and subscription SKUs, then the purchases, and
 * combines both into one Result, all through the requester that usingRequesterSingle hands over
 * from the billing factory.
 */
package fr.m6.m6replay.component.inapp.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.inappbilling.InAppBillingFactory
import fr.m6.m6replay.inappbilling.InAppBillingProduct
import fr.m6.m6replay.inappbilling.InAppBillingPurchase
import fr.m6.m6replay.inappbilling.InAppBillingType
import fr.m6.m6replay.inappbilling.usingRequesterSingle

import io.reactivex.Single

class QueryInAppInventoryUseCase(
    private val factory: InAppBillingFactory
) : UseCase<QueryInAppInventoryUseCase.Params, Single<QueryInAppInventoryUseCase.Result>> {

    /**
     * Purchases are requested only after products arrive, so an error in either step fails the
     * whole Single and no partial Result is emitted.
     */
    override fun execute(param: Params): Single<Result> {
        return factory.usingRequesterSingle { requester ->
            requester.getProducts(param.itemsSkuList, param.subsSkuList)
                .flatMap { products ->
                    requester.getPurchases(param.purchasesType).map { purchases -> Result(products, purchases) }
                }
        }
    }

    class Params(
        val itemsSkuList: List<String>,
        val subsSkuList: List<String>,
        val purchasesType: InAppBillingType? = null
    )

    class Result(
        val products: List<InAppBillingProduct>,
        val purchases: List<InAppBillingPurchase>
    )
}
