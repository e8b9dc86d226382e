/*
 * Functional interface that maps a key to a value, so a lambda can stand in for it.
 */
package ui.layout

fun interface Lookup<K, V> {
    fun get(key: K): V
}
