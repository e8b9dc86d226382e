package fr.m6.m6replay.component.inapp.domain.usecase

import billing.store.StoreBillingApi
import billing.store.StoreProductsRequest
import billing.store.StorePurchasesRequest
import fr.m6.m6replay.billing.domain.model.StoreBillingProduct
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * The store billing counterpart of QueryInAppInventoryUseCase: the products for the given
 * product ids, then the purchases of the given type (null for every type).
 */
class QueryStoreInventoryUseCase(private val storeBillingRepository: StoreBillingApi) :
    UseCase<QueryStoreInventoryUseCase.Params, Single<QueryStoreInventoryUseCase.Result>> {

    // An error in either step fails the whole Single.
    override fun execute(param: Params): Single<Result> =
        storeBillingRepository.getProducts(StoreProductsRequest(param.products))
            .flatMap { products ->
                storeBillingRepository.getPurchases(StorePurchasesRequest(param.purchasesType))
                    .map { purchases -> Result(products.result, purchases.result) }
            }

    class Params(
        val products: List<StoreProductsRequest.Item>,
        val purchasesType: StoreBillingProductType? = null
    )

    class Result(
        val products: List<StoreBillingProduct>,
        val purchases: List<StoreBillingPurchase>
    )
}
