package functions

import functions.internal.Applicable

/**
 * A function that takes an arbitrary number of arguments.
 * @param R return type of the function.
 */
public interface VarargFunction<out R> : Function<R>, Applicable<R> {
    /** Invokes the function with specified arguments. */
    public fun applyTo(vararg args: Any?): R
}
