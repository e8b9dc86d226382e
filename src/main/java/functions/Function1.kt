package functions

/**
 * A function that takes 1 argument.
 * @param P1 type of the first argument.
 */
public interface Function1<in P1, out R>: Function<R> {
    /** Invokes the function with the specified argument. */
    public fun applyTo(first: P1): R
}
