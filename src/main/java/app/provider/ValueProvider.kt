/*
 * Supplies a value of type T each time get is called.
 */
package app.provider

interface ValueProvider<T> {
    fun get(): T
}
