package functions

/**
 * A function that takes 5 arguments.
 * @param P1 type of the 1st argument.
 * @param P2 type of the 2nd argument.
 * @param P3 type of the 3rd argument.
 * @param P4 type of the 4th argument.
 * @param P5 type of the 5th argument.
 * @param R return type of the function.
 */
public interface Function5<in P1, in P2, in P3, in P4, in P5, out R>: Function<R> {
    /** Invokes the function with specified arguments. */
    public fun applyTo(first: P1, second: P2, third: P3, fourth: P4, fifth: P5): R
}
