package app.playback

import ads.vast.loader.AdLoader
import g10.h_2
import app.function.g_2
import java.util.Arrays

internal class BreakPositionMapper(private val owner: AdLoader, private val position: Long) : g_2<List<Long>, h_2<Long>> {

    // Emits the first break position after the given position, or completes empty
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun apply(o: List<Long>): h_2<Long> {
        // Lists with zero or one element are already ordered, so they skip the sort.
        val sorted = if (o.size <= 1) o.toList() else o.sorted()
        val i = Arrays.binarySearch(sorted.toTypedArray(), position)
        // Worked example: for [10, 20, 30] and position 15, i = -2 and the index is 1, giving 20.
        // Position 20 gives index 2, which is 30. Position 30 gives index 3, which is null.
        val next = sorted.getOrNull(if (i < 0) -i - 1 else i + 1)
        return if (next != null) h_2.i(next) else q10.g_2.u as h_2<Long>
    }
}
