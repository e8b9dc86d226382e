package app.comparator

class ChainedComparator<T>(
        val one: Comparator<T>,
        val other: Comparator<in T>
) : Comparator<T> {

    /**
     * other only breaks ties. It is consulted solely when one returns 0.
     */
    override fun compare(a: T, b: T): Int {
        return one.compare(a, b).let {
            if (it == 0) {
                // If the first comparator returns 0, we can use the second one.
                other.compare(a,b)
            } else {
                it
            }
        }
    }
}
