/*
 * Removes the stored orphan purchase through the storage on each call, returning nothing; whether
 * anything was stored makes no difference to the caller.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage

/**
 * Clears the orphan purchase.
 */
class ClearOrphanPurchaseUseCase(
    private val orphanPurchaseStorage: InAppBillingOrphanPurchaseStorage
) : NoParamUseCase<Unit> {

    override fun execute() {
        orphanPurchaseStorage.clearOrphanPurchase()
    }
}
