package math

class Factors(
    var values: IntArray
) {

    companion object {

        /** Product of all [ints]; throws on an empty array. */
        fun productOf(ints: IntArray): Int =
            ints.reduce { product, factor -> product * factor }
    }

    /**
     * This is computed once, at construction: [2, 3, 4] gives 24. Later changes to values leave it
     * unchanged, and an overflowing product wraps silently.
     */
    var size: Int = productOf(values)

    var buffer: FloatArray = FloatArray(size)

}
