package fr.m6.tornado.util

/**
 * Binds the argument of the function and returns a function without arguments.
 */
fun <T, R> ((T) -> R).partial(t: T): () -> R = { this(t) }

/**
 * Binds the first argument of the function.
 */
fun <T1, T2, R> ((T1, T2) -> R).partial(t1: T1): (T2) -> R = { t2 -> this(t1, t2) }

/**
 * Binds the first argument of the function.
 */
fun <T1, T2, T3, R> ((T1, T2, T3) -> R).partial(t1: T1): (T2, T3) -> R = { t2, t3 -> this(t1, t2, t3) }

/**
 * Binds the argument of the function, or gives null when there is no function or no argument.
 */
fun <T, R> ((T) -> R)?.partialIfNotNull(t: T?): (() -> R)? = if (t == null) null else this?.partial(t)

/**
 * Binds the first argument of the function, or gives null when there is no function or no argument.
 */
fun <T1, T2, R> ((T1, T2) -> R)?.partialIfNotNull(t1: T1?): ((T2) -> R)? =
    if (t1 == null) null else this?.partial(t1)

/**
 * Binds the first argument of the function, or gives null when there is no function or no argument.
 */
fun <T1, T2, T3, R> ((T1, T2, T3) -> R)?.partialIfNotNull(t1: T1?): ((T2, T3) -> R)? =
    if (t1 == null) null else this?.partial(t1)
