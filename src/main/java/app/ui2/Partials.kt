/*
 * Builds partially applied functions. partial binds the first argument of a two-argument function,
 * and the nullable variants return null unless the function and both arguments are non-null.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

object Partials {

    fun <T1, T2, R> partial(function: (T1, T2) -> R, arg1: T1): (T2) -> R =
        object : Lambda<R>(1), (T2) -> R {
            override fun invoke(arg2: T2): R = function(arg1, arg2)
        }

    @Suppress("UNCHECKED_CAST")
    fun <T1, T2, R> partialBoth(function: ((T1, T2) -> R)?, arg1: T1?, arg2: T2?): (() -> R)? {
        if (function == null || arg1 == null || arg2 == null) return null
        // partial binds arg1 and LazyValue holds arg2, so function runs only when the returned
        // function is invoked, as function(arg1, arg2).
        return LazyValue(partial(function, arg1) as (Any?) -> Any?, arg2) as () -> R
    }

    @Suppress("UNCHECKED_CAST")
    fun <T1, T2, T3, R> partialTriple(function: ((T1, T2, T3) -> R)?, arg1: T1?, arg2: T2?):
            ((T3) -> R)? {
        if (function == null || arg1 == null || arg2 == null) return null
        // PartialTriple binds arg1 and partial then binds arg2, so calling the result with c
        // evaluates function(arg1, arg2, c).
        return partial(PartialTriple(function as (Any?, Any?, Any?) -> Any?, arg1), arg2) as (T3) -> R
    }
}
