package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan

import functional.Supplier
import storage.OrphanPurchaseStorage

/**
 * Clears the orphan purchase.
 */
class ClearOrphanPurchaseUseCase(
    private val orphanPurchaseStorage: OrphanPurchaseStorage
) : Supplier<Unit>
