/*
 * Marker states for a coroutine step: suspended, undecided or already resumed.
 */
package app.coroutine

enum class CoroutineSingletons { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }
