package ui.layout

import android.util.SparseIntArray
import kotlin.math.max
import kotlin.math.min

class DirectionLookup(val direction: Int, keys: IntArray, values: IntArray) :
    Lookup<Int, Int> {

    val values: SparseIntArray

    init {
        // Entries beyond the shorter array are ignored.
        val min = min(keys.size, values.size)
        val sparse = SparseIntArray(min)
        for (i in 0 until min) {
            sparse.append(keys[i], values[i])
        }
        this.values = sparse
    }

    override fun get(key: Int): Int {
        var index = values.indexOfKey(key)
        if (index < 0) {
            // Missing keys fall back to the next key or the previous one, depending on the direction.
            // direction is 1 for the next key and 2 for the previous one.
            index = when (direction - 1) {
                // Keys 10 and 20 with key 15: index is -2, so this picks 20 and ordinal 1 picks
                // 10.
                0 -> min(-index - 1, values.size() - 1)
                1 -> max(-index - 2, 0)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        return values.valueAt(index)
    }
}
