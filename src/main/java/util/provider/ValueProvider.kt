/*
 * Supplies a single value of any type, possibly null, on each call to get.
 */
package util.provider

interface ValueProvider {
    fun get() : Any?
}
