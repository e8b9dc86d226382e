/*
 * A StorageDatabase that waits to build the real database until it is first used, then forwards
 * each call to it. Every member goes through getDelegate, so even close() builds the database if
 * nothing else has. If the provider throws, the error is reported through the tagging plan and
 * then rethrown.
 */
package app.download.tasks

import app.content.CatalogContent
import app.content.Content
import app.content.ContentInfo
import app.content.PendingImageOperations
import app.content.PlayerContent
import app.content.Program
import storage.StorageDatabase
import tagging.DownloadTaggingPlan

class LazyDownloadDatabaseTagging(private val downloadDatabaseTaggingPlan: DownloadTaggingPlan,
    delegateProvider: () -> StorageDatabase) : StorageDatabase {

    /**
     * SYNCHRONIZED makes concurrent first callers wait, so a successful provider runs only once.
     */
    private val delegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        try {
            delegateProvider()
        } catch (e: Throwable) {
            downloadDatabaseTaggingPlan.reportDownloadDatabaseInitializationError(e)
            throw e
        }
    }

    fun getDelegate(): StorageDatabase {
        return delegate.value
    }

    override fun deleteKeys(keys: Collection<String>) {
        getDelegate().deleteKeys(keys)
    }

    override fun insertKeys(keys: Collection<String>) {
        getDelegate().insertKeys(keys)
    }

    override fun saveEntry(program: Content) {
        getDelegate().saveEntry(program)
    }

    override fun getProgram(program: String): Program? {
        return getDelegate().getProgram(program)
    }

    /**
     * These getters forward on each read and cache nothing here.
     */
    override val metadata: PendingImageOperations
        get() = getDelegate().metadata

    override val allEntries: List<Program>
        get() = getDelegate().allEntries

    override fun close() {
        getDelegate().close()
    }

    override fun delete(id: String) {
        getDelegate().delete(id)
    }

    override fun getEntriesFor(id: String): List<CatalogContent> {
        return getDelegate().getEntriesFor(id)
    }

    override fun getContentIds(id: String): List<String> {
        return getDelegate().getContentIds(id)
    }

    override val allLists: List<ContentInfo>
        get() = getDelegate().allLists

    override fun getRecord(programId: String, profileId: String): PlayerContent? {
        return getDelegate().getRecord(programId, profileId)
    }
}
