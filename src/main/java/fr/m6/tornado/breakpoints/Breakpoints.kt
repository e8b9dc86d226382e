package fr.m6.tornado.breakpoints

/**
 * Maps a key, such as a width in pixels, to the value of the breakpoint range it falls in.
 */
interface Breakpoints<in K, out V> {
    operator fun get(key: K): V

    /**
     * UP: a breakpoint's value holds from its key upwards, up to the next breakpoint. DOWN: it
     * holds from its key downwards, down to the previous breakpoint.
     */
    enum class Direction {
        UP,
        DOWN
    }
}
