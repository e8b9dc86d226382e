package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage

/**
 * Saves an orphan purchase.
 */
class SaveOrphanPurchaseUseCase(
    private val orphanPurchaseStorage: InAppBillingOrphanPurchaseStorage
) : UseCase<StoreBillingPurchase, Unit> {

    /**
     * Stores the purchase's SKU, which GetOrphanPurchaseUseCase later matches against the store
     * purchases.
     */
    override fun execute(param: StoreBillingPurchase) {
        orphanPurchaseStorage.saveOrphanPurchase(param.sku)
    }
}
