/*
 * Stores each cache entry as valueCount files in one directory, guarded by a per-key read-write
 * lock. For key "abc" with valueCount 2, the clean files are abc.0 and abc.1, and edits write to
 * abc.0.tmp and abc.1.tmp. edit runs the caller's block under the write lock, then renames the
 * temporary files onto the clean names on success or deletes them if the block throws.
 * openSnapshot checks the clean files under the read lock. Every public method validates the key
 * against KEY_PATTERN before touching any file.
 */
package app.disk.cache

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import okio.Source
import okio.sink
import okio.source
import okio.Sink

class FileDiskCache(private val directory: File, private val valueCount: Int) : DiskCache {

    /**
     * One lock per key is created on first use and never removed, so the map grows with the number
     * of distinct keys.
     */
    private val locks = ConcurrentHashMap<String, ReentrantReadWriteLock>()

    init {
        try {
            if (!directory.exists()) {
                directory.mkdir()
            }
        } catch (e: IOException) {
            // ignore
        }

        // Deletes the files matched by TmpFileFilter.INSTANCE left in the directory; listFiles
        // returns null if the directory cannot be listed, and the safe call then skips cleanup.
        directory.listFiles(TmpFileFilter.INSTANCE)?.forEach { file ->
            try {
                file.delete()
            } catch (e: IOException) {
                // ignore
            }
        }
    }

    override fun remove(key: String) {
        requireValidKey(key)

        val lock = lockFor(key)
        // The write lock waits for readers and editors of the same key; only existing clean files
        // are deleted, not temporary ones.
        lock.write {
            val files = cleanFiles(key).mapNotNull { file -> file.takeIf { it.exists() } }
            files.forEach { it.delete() }
        }
    }

    @Throws(IOException::class)
    override fun <T> edit(key: String, block: (DiskCache.Editor) -> T): T {
        requireValidKey(key)

        val lock = lockFor(key)
        lock.write {
            val editor = EditorImpl(key)
            // Stale temporary files from an earlier edit are removed first, so that commit renames
            // only files written during this edit.
            dirtyFiles(key).forEach { file -> if (file.exists()) file.delete() }
            try {
                val result = block(editor)
                // Commit is inside the try, so an exception from either the block or commit aborts
                // the edit and is then rethrown; Errors are not caught.
                editor.commit()
                return result
            } catch (e: Exception) {
                editor.abort()
                throw e
            }
        }
    }

    override fun openSnapshot(key: String): DiskCache.Snapshot? {
        requireValidKey(key)

        val lock = lockFor(key)
        lock.read {
            val files = cleanFiles(key)
            // With valueCount 0 the list is empty and a snapshot is still returned; the lock is
            // released on return, so later reads through the snapshot happen outside it.
            if (files.isEmpty() || files.all { it.exists() }) {
                return SnapshotImpl(key)
            } else if (files.any { it.exists() }) {
                remove(key)
            }

            return null
        }
    }

    private fun cleanFiles(key: String) = (0 until valueCount).map { i -> File(directory, "$key.$i") }

    private fun dirtyFiles(key: String) = (0 until valueCount).map { i -> File(directory, "$key.$i.tmp") }

    /**
     * getOrPut on the concurrent map hands every caller the same lock instance for a given key.
     */
    private fun lockFor(key: String) = locks.getOrPut(key) { ReentrantReadWriteLock() }

    private fun requireValidKey(key: String) {
        // Example: "my_key-1" passes, while "My-Key", an empty string or 121 characters fail with
        // IllegalStateException from error.
        if (key.matches(KEY_PATTERN)) return
        error("Key did not match pattern /${KEY_PATTERN.pattern}/")
    }

    ///////////////////////////////////////////////////////////////////////////
    // IMPLEMENTATIONS
    ///////////////////////////////////////////////////////////////////////////
    private inner class SnapshotImpl(key: String) : DiskCache.Snapshot {
        private val files = cleanFiles(key)

        @Throws(FileNotFoundException::class)
        override fun getSource(index: Int): Source {
            // Throws IllegalStateException for an index outside 0 until valueCount; opening a file
            // that no longer exists throws FileNotFoundException.
            check(index in 0 until valueCount) { "Invalid index" }

            val file = files[index]
            return file.inputStream().source()
        }
    }

    private inner class EditorImpl(private val key: String) : DiskCache.Editor {
        private val dirtyFiles = this@FileDiskCache.dirtyFiles(key)

        /**
         * Each call opens a fresh sink that truncates the temporary file for that index; the
         * caller must close it before commit.
         */
        override fun newSource(index: Int): Sink {
            check(index in 0 until valueCount) { "Invalid index" }

            val file = dirtyFiles[index]
            return file.sink()
        }

        @Throws(IOException::class)
        override fun commit() {
            val dirtyFiles = this@FileDiskCache.dirtyFiles(key)
            val cleanFiles = cleanFiles(key)

            // zip pairs key.i.tmp with key.i, renaming each temporary file onto its clean name.
            dirtyFiles.zip(cleanFiles).forEach { (source, destination) ->
                source.renameTo(destination)
            }
        }

        @Throws(IOException::class)
        override fun abort() {
            val files = this@FileDiskCache.dirtyFiles(key).asSequence()
                    .filter { it.exists() }
                    .toList()

            files.forEach { it.delete() }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // CONSTANTS
    ///////////////////////////////////////////////////////////////////////////
    companion object {
        /**
         * Allows 1 to 120 lowercase letters, digits, underscores or hyphens, so keys never contain
         * dots or separators and each key maps to files directly inside directory.
         */
        @JvmField val KEY_PATTERN = "[a-z0-9_-]{1,120}".toRegex()
    }

}
