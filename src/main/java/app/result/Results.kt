package app.result

/**
 * kotlin.Result for Java callers, which can neither build one nor read it (its members are
 * mangled). The values are boxed Results, as LiveData<Result<T>> holds them.
 */
object Results {
    @JvmStatic
    fun failure(exception: Throwable): Any = Result.failure<Unit>(exception)

    @JvmStatic
    fun exceptionOrNull(result: Any): Throwable? = (result as Result<*>).exceptionOrNull()
}
