/*
 * Counts one more failed retrieval and tells the caller whether the storage's attempt limit is now
 * reached.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage

/**
 * Reports an error encountered while retrieving an orphan purchase.
 */
class ReportOrphanPurchaseRetrievalErrorUseCase(
    val orphanPurchaseStorage: InAppBillingOrphanPurchaseStorage
) : NoParamUseCase<Boolean> {

    override fun execute(): Boolean {
        // The increment comes before the check, so the attempt just made counts towards the limit.
        orphanPurchaseStorage.incrementRetrievalAttempts()
        return orphanPurchaseStorage.hasReachedMaxRetrievalAttempts()
    }
}
