/*
 * Function object that tests whether a number, truncated to Int, is zero or greater.
 */
package app.consent2

object IsPositive : (Number) -> Boolean {
    /**
     * Zero passes, and so does -0.5, because toInt truncates it to 0 before the comparison.
     */
    override fun invoke(number: Number) = number.toInt() > -1
}
