/*
 * Saves the given in-app billing purchase as the orphan purchase through the storage; the use
 * case's parameter is the purchase itself.
 */
package fr.m6.m6replay.feature.premium.domain.usecase.orphan

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage
import fr.m6.m6replay.inappbilling.InAppBillingPurchase

class SaveOrphanPurchaseUseCase(
    private val orphanPurchaseStorage: InAppBillingOrphanPurchaseStorage
) : UseCase<InAppBillingPurchase, Unit> {

    override fun execute(type: InAppBillingPurchase) {
        orphanPurchaseStorage.saveOrphanPurchase(type)
    }
}
