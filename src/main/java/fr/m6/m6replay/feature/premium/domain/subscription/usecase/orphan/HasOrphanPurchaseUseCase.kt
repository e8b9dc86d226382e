package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan

import fr.m6.m6replay.common.usecase.NoParamUseCase
import storage.OrphanPurchaseStorage

/**
 * Checks whether there is an orphan purchase.
 */
class HasOrphanPurchaseUseCase(
    private val orphanPurchaseStorage: OrphanPurchaseStorage
) : NoParamUseCase<Boolean>
