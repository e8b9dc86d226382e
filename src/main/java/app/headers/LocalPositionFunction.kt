/*
 * Turns a merged position into a position inside one child adapter by subtracting that child's
 * current start offset, and returns -1 when the position falls outside the child.
 */
package app.headers

internal class LocalPositionFunction(private val owner: MergeAdapter, private val adapterIndex: Int) : (Int) -> Int {
    override fun invoke(position: Int): Int {
        val adapterRange = owner.entries[adapterIndex]
        val itemCount = adapterRange.adapter.itemCount
        val localPos = position - adapterRange.startOffset
        // Example: a start offset of 5 with three items maps position 6 to 1 and position 9 to -1.
        return if (localPos in 0 until itemCount) {
            localPos
        } else {
            -1
        }
    }
}
