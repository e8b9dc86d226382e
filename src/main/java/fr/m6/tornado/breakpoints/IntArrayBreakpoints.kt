package fr.m6.tornado.breakpoints

/**
 * Breakpoints and values paired by index, breakpoints in ascending order. Going UP, a key gets
 * the value of the greatest breakpoint at or below it (the first value below them all). Going
 * DOWN, it gets the value of the smallest breakpoint at or above it (the last value above them
 * all); a breakpoint of 0 has no upper bound.
 */
class IntArrayBreakpoints(
    private val direction: Breakpoints.Direction,
    private val breakpoints: IntArray,
    private val values: IntArray
) : Breakpoints<Int, Int> {

    override fun get(key: Int): Int = when (direction) {
        Breakpoints.Direction.UP -> {
            val index = breakpoints.indexOfLast { key >= it }
            values[index.coerceAtLeast(0)]
        }
        Breakpoints.Direction.DOWN -> {
            val index = breakpoints.indexOfFirst { it == 0 || key <= it }
            values[if (index >= 0) index else values.lastIndex]
        }
    }
}
