/*
 * Chains two position mappers: the second runs first, and its result feeds the first.
 */
package app.headers

class ComposedFunction(private val first: (Int) -> Int, private val second: (Int) -> Int) : (Int) -> Int {
    override fun invoke(value: Int) = first(second(value))
}
