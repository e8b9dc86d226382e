/*
 * Accumulates elements into a growable list, or holds a time expression and converts it to
 * milliseconds. The constructor picks the form: a String makes value a String for parseTime, while
 * an Int makes it an ArrayList for add2, size2, toArray2 and spread. Calling a method meant for
 * the other form fails with ClassCastException.
 */
package app.player2

import java.util.Collections

import kotlin.math.roundToLong

class ListBuilder<T> {
    @JvmField
    var value: Any

    constructor(value: String) {
        this.value = value
    }

    constructor(initialCapacity: Int) {
        value = ArrayList<T>(initialCapacity)
    }

    fun add2(element: T) {
        (value as ArrayList<T>).add(element)
    }

    fun size2() = (value as ArrayList<*>).size

    fun toArray2(array: Array<T>) = (value as ArrayList<T>).toArray(array)

    /**
     * Null input adds nothing. Arrays reserve capacity before being copied, collections and other
     * iterables are appended in order, and any other type throws UnsupportedOperationException.
     */
    fun spread(elements: Any?) {
        if (elements == null) {
            return
        }
        when (elements) {
            is Array<*> -> {
                if (elements.isNotEmpty()) {
                    (value as ArrayList<*>).ensureCapacity(
                        (value as ArrayList<*>).size + elements.size
                    )
                    Collections.addAll(value as ArrayList<Any?>, *elements)
                }
            }
            is Collection<*> -> (value as ArrayList<in Any?>).addAll(elements)
            is Iterable<*> -> elements.forEach { (value as ArrayList<in Any?>).add(it) }
            is Iterator<*> -> elements.forEach { (value as ArrayList<in Any?>).add(it) }
            else -> throw UnsupportedOperationException("Don't know how to spread ${elements::class.java}")
        }
    }

    fun parseTime(fullDuration: Long?): Long? {
        val def = value as String
        // A plain number is taken as milliseconds as is. Otherwise "00:01:30.250" gives 60000 +
        // 30000 + 250 = 90250, and "50%" with a full duration of 120000 gives 60000.
        return def.toLongOrNull() ?: when {
            def.contains(":") -> {
                val parts = def.split(":")
                if (parts.size != 3) {
                    null
                } else {
                    parts[0].toLong() * 60 * 60 * 1000 +
                            parts[1].toLong() * 60 * 1000 +
                            parts[2].split(".").let {
                                (it[0].toLong() * 1000) + if (it.size == 2) {
                                    it[1].toLong()
                                } else {
                                    0L
                                }
                            }
                }
            }
            def.endsWith("%") ->
                if (fullDuration != null) {
                    // Only percentages between 0 and 100 are accepted
                    def.replace("%", "").toFloatOrNull()?.takeIf { it in 0f..100f }
                        ?.let { (fullDuration * (it / 100)).roundToLong() }
                } else null
            // Yields null when no full duration is given.
            def == "end" -> fullDuration
            def == "start" -> 0L
            else -> null
        }
    }
}
