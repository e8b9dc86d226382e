/*
 * A closeable store for programs, catalog content and string keys. It lists all lists and entries,
 * looks items up by a program string or an app and club pair, saves and deletes entries, returns
 * content ids for an account, and inserts or deletes keys in bulk.
 */
package storage

import app.content.CatalogContent
import app.content.Content
import app.content.ContentInfo
import app.content.PendingImageOperations
import app.content.PlayerContent
import app.content.Program
import java.io.Closeable

interface StorageDatabase : Closeable {
   val metadata: PendingImageOperations

   val allLists: List<ContentInfo>

   val allEntries: List<Program>

   fun getProgram(program: String): Program?

   fun saveEntry(program: Content)

   fun delete(program: String)

   fun getEntriesFor(program: String): List<CatalogContent>

   fun getRecord(app: String, club: String): PlayerContent?

   fun getContentIds(accountId: String): List<String>

   fun insertKeys(keys: Collection<String>)

   fun deleteKeys(keys: Collection<String>)

}
