package jalretra

import java.util.Objects

// Both items are ordered by the same constant key, so every pair compares as equal.
public class NoOpComparator<T : Any?> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        // Null throws NullPointerException; a non-SortedItem throws ClassCastException, though
        // neither affects the result.
        Objects.requireNonNull(a as SortedItem?)
        val key = 0
        Objects.requireNonNull(b as SortedItem?)
        return compareValues(key, key)
    }

}
