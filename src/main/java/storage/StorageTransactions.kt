package storage

import app.content.select.CatalogSource
import com.squareup.sqldelight.TransactionWithoutReturn

/** Runs inside a transaction: deletes the entry stored under [id], then lets [repository] synchronize its data. */
class TransactionBlock(
   private val catalogSource: CatalogSource,
   private val id: String,
   private val repository: StorageDatabaseImpl,
) : (TransactionWithoutReturn) -> Unit {
   /**
    * Deletion runs before synchronizeData, so synchronization sees the entry already removed.
    */
   override fun invoke(transaction: TransactionWithoutReturn) {
      catalogSource.getStore().removeContent(id)
      repository.synchronizeData()
   }
}
