@file:JvmName("Results")

package app.result

/*
 * kotlin.Result is a value class: Java code can neither build one nor read it (its constructor is
 * private and its accessors are compiled under names Java cannot call). The Java callers that
 * post to or observe a LiveData of Result go through these.
 */

/** A failed Result holding the exception, boxed as the object a LiveData holds. */
fun failure(exception: Throwable): Any = Result.failure<Any?>(exception)

/** A successful Result holding the value, boxed as the object a LiveData holds. */
fun success(value: Any?): Any = Result.success(value)

/** The exception of a boxed Result, or null when it is a success. */
fun exceptionOrNull(result: Any): Throwable? = (result as Result<*>).exceptionOrNull()
