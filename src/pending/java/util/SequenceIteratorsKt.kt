/*
 * Iterates an IndexedCollection by index from 0, rechecking size() on each hasNext and fetching
 * items with get.
 */
package util

fun <T> IndexedCollection<T>.iterator(): Iterator<T> = object : Iterator<T> {
    var index = 0
    override fun hasNext() = index < size()
    override fun next() = get(index++)
}
