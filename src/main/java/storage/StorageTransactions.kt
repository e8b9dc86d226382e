package storage

import app.content.select.CatalogSource
import df.g_2

/** Runs inside a transaction: deletes the entry stored under [id], then lets [repository] synchronize its data. */
class TransactionBlock(
   private val catalogSource: CatalogSource,
   private val id: String,
   private val repository: StorageRepository,
) : (g_2) -> Unit {
   /**
    * Deletion runs before synchronizeData, so synchronization sees the entry already removed.
    */
   override fun invoke(transaction: g_2) {
      catalogSource.queries.deleteManifest(id)
      repository.synchronizeData()
   }
}
