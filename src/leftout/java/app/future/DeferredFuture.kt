/*
 * Adapts a b1_2 into a Guava ListenableFuture. Every future method forwards to the internal
 * completer, and the lambda given to y at construction copies a failure or a cancellation into
 * that completer.
 */
package app.future

import app.coroutines.b1_2
import app.coroutines.f1_2
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import com.google.common.util.concurrent.ListenableFuture
import androidx.work.impl.utils.futures.SettableFuture

class DeferredFuture<R>(
    val deferred: b1_2
) : ListenableFuture<R> {
    /**
     * Holds the state that all the overrides below read, and is created empty.
     */
    val completer: SettableFuture<R> = SettableFuture.create()

    init {
        (deferred as f1_2).y { error: Throwable? ->
            if (error == null) {
                // A null error requires the completer to be done already; otherwise require throws
                // IllegalArgumentException.
                require(completer.isDone)
            } else if (error is CancellationException) {
                // Cancellation maps to cancel(true), so get() then throws CancellationException.
                completer.cancel(true)
            } else {
                // Other errors are unwrapped one level: the cause is used if present, else the
                // error itself, and get() rethrows it wrapped in ExecutionException.
                completer.setException(error.cause ?: error)
            }
        }
    }

    override fun isCancelled(): Boolean = completer.isCancelled

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // Cancels only the completer; deferred itself is not touched here.
        return completer.cancel(mayInterruptIfRunning)
    }

    override fun addListener(listener: Runnable, executor: Executor) {
        return completer.addListener(listener, executor)
    }

    override fun get(): R = completer.get()

    override fun get(timeout: Long, unit: TimeUnit): R {
        return completer.get(timeout, unit)
    }

    override fun isDone(): Boolean = completer.isDone

}
