package functions

/**
 * A function that takes 3 arguments.
 * @param P1 type of the 1st argument.
 * @param P2 type of the 2nd argument.
 * @param P3 type of the 3rd argument.
 * @param R return type of the function.
 */
public interface Function3<in P1, in P2, in P3, out R>: Function<R> {
    /** Invokes the function with specified arguments. */
    public fun applyTo(first: P1, second: P2, third: P3): R
}
