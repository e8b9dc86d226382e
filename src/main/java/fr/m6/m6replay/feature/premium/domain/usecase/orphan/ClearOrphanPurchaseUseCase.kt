/*
 * Removes the stored orphan purchase by delegating to the in-app billing orphan purchase storage;
 * takes no parameter and returns Unit.
 */
package fr.m6.m6replay.feature.premium.domain.usecase.orphan

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage

class ClearOrphanPurchaseUseCase(
    private val orphanPurchaseStorage: InAppBillingOrphanPurchaseStorage
) : NoParamUseCase<Unit> {
    override fun execute() {
        orphanPurchaseStorage.clearOrphanPurchase()
    }
}
