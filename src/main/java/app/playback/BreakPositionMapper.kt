/*
 * Maps a list of break positions to the first one strictly after a fixed position, completing
 * empty if there is none.
 */
package app.playback

import ads.vast.loader.AdLoader
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function
import java.util.Arrays

internal class BreakPositionMapper(private val owner: AdLoader<*, *, *, *, *>, private val position: Long) : Function<List<Long>, Maybe<Long>> {

    // Emits the first break position after the given position, or completes empty
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun apply(o: List<Long>): Maybe<Long> {
        val sorted = if (o.size <= 1) o.toList() else o.sorted()
        val i = Arrays.binarySearch(sorted.toTypedArray(), position)
        // For sorted [10,20,30]: position 20 gives i=1 and next 30; position 15 gives i=-2 and
        // next 20; position 40 gives index 3 and an empty result.
        val next = sorted.getOrNull(if (i < 0) -i - 1 else i + 1)
        return if (next != null) Maybe.just(next) else Maybe.empty()
    }
}
