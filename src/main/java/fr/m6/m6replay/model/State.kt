/*
 * Models a result as success with a value, error with optional cause, or loading.
 */
package fr.m6.m6replay.model

sealed class State<out T> {
    class Success<T>(val value: T) : State<T>()
    class Error(val error: Throwable? = null) : State<Nothing>()
    object Loading : State<Nothing>()
}
