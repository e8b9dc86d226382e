package app.pair

/**
 * Exposes two untyped, possibly null values through the first and second accessors.
 */
interface ObjectPair {
    fun first(): Any?
    fun second(): Any?
}
