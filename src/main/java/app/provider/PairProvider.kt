/*
 * Supplies two values, possibly of different types, on demand.
 */
package app.provider

interface PairProvider<T1, T2> {
    fun first(): T1

    fun second(): T2
}
