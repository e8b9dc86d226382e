/*
 * Key-based cache where each entry holds several values addressed by index. Writes go through edit
 * with an Editor, and reads go through the Snapshot from openSnapshot, which may be null.
 */
package app.disk.cache

import java.io.FileNotFoundException
import java.io.IOException
import okio.Source
import okio.Sink

interface DiskCache {

    @Throws(IOException::class)
    fun remove(key: String)

    @Throws(IOException::class)
    fun <T> edit(key: String, block: (Editor) -> T): T

    @Throws(IOException::class)
    fun openSnapshot(key: String): Snapshot?

    interface Editor {

        fun newSource(index: Int): Sink

        fun commit()

        fun abort()

    }

    interface Snapshot {

        @Throws(FileNotFoundException::class)
        fun getSource(index: Int): Source

    }

}
