package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan

import fr.m6.m6replay.common.usecase.NoParamUseCase
import storage.OrphanPurchaseStorage

/**
 * Clears the orphan purchase.
 */
class ClearOrphanPurchaseUseCase(
    private val orphanPurchaseStorage: OrphanPurchaseStorage
) : NoParamUseCase<Unit> {

    override fun execute() {
        orphanPurchaseStorage.clearOrphanPurchase()
    }
}
