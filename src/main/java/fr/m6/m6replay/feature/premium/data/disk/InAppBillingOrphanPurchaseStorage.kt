/*
 * Declares storage for a single pending purchase string, plus a retrieval-attempt counter checked
 * against a limit.
 */
package fr.m6.m6replay.feature.premium.data.disk

interface InAppBillingOrphanPurchaseStorage {

    fun getOrphanPurchase(): String?

    fun saveOrphanPurchase(purchase: String)

    fun clearOrphanPurchase()

    fun hasOrphanPurchase(): Boolean

    fun hasReachedMaxRetrievalAttempts(): Boolean

    fun incrementRetrievalAttempts()
}
