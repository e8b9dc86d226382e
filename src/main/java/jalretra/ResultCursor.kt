/*
 * Closeable row cursor where next moves between rows and typed, nullable reads take a column
 * index.
 */
package jalretra

import java.io.Closeable

internal interface ResultCursor : Closeable {

    fun readString(index: Int): String?
    fun readLong(index: Int): Long?
    fun readDouble(index: Int): Double?

    fun next(): Boolean
}
