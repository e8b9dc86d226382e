/*
 * Three-state result: a shared Loading object, Success with a value, or Failure with an optional
 * throwable.
 */
package app.platform

sealed class Result2<out T> {
    object Loading : Result2<Nothing>()
    class Success<out T>(val value: T) : Result2<T>()
    class Failure(val throwable: Throwable? = null) : Result2<Nothing>()
}
