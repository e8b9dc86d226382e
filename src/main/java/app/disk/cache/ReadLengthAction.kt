package app.disk.cache

import r20.i_2
import z30.b0_2
import z30.p

internal class ReadLengthAction(private val source: b0_2) : i_2<Long>(1), (DiskCache.Editor) -> Long {

    /**
     * Writes the whole source into value 0; use closes the sink even if writing throws.
     */
    override fun invoke(editor: DiskCache.Editor): Long {
        val sink = p.a(editor.newSource(0))
        return sink.use { it.a(source) }
    }

}
