/*
 * Edit block that copies the whole source into value 0 of an entry and returns the number of bytes
 * written.
 */
package app.disk.cache

import kotlin.jvm.internal.Lambda
import okio.Source
import okio.buffer

internal class ReadLengthAction(private val source: Source) : Lambda<Long>(1), (DiskCache.Editor) -> Long {

    override fun invoke(editor: DiskCache.Editor): Long {
        val sink = editor.newSource(0).buffer()
        return sink.use { it.writeAll(source) }
    }

}
