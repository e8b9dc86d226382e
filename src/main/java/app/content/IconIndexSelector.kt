package app.content

/** Compares an entry's index with the given key, nulls first. */
class IconIndexSelector(
    private val key: Comparable<*>
) : (IconEntry) -> Int {
    /**
     * The key must be an Int, or the comparison throws ClassCastException. The result is negative
     * when index is below key, which suits binarySearch on index-sorted entries.
     */
    override fun invoke(icon: IconEntry): Int = compareValues(icon.index, key)
}
