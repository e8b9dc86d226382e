/*
 * Callbacks for an operation's start, completion, failure and warnings, the last two with a
 * throwable.
 */
package app.events

interface ErrorCallback {
    fun onFailure(throwable: Throwable)
    fun onStart2()
    fun onComplete()
    fun onWarning(throwable: Throwable)
}
