/*
 * Answers whether the storage currently holds an orphan purchase, asking the storage directly on
 * every call so that nothing is cached here.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage

/**
 * Checks whether there is an orphan purchase.
 */
class HasOrphanPurchaseUseCase(
    private val orphanPurchaseStorage: InAppBillingOrphanPurchaseStorage
) : NoParamUseCase<Boolean> {

    override fun execute(): Boolean = orphanPurchaseStorage.hasOrphanPurchase()
}
