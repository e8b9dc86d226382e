package app.future

import app.coroutines.b1_2
import app.coroutines.f1_2
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import tc.ListenableFuture
import w2.c_2

/**
 * Wraps the deferred as a ListenableFuture. Every query, cancel and listener call goes to
 * completer.
 */
class DeferredFuture<R>(
    val deferred: b1_2
) : ListenableFuture<R> {
    val completer = c_2<R>()

    init {
        (deferred as f1_2).y { error: Throwable? ->
            if (error == null) {
                // Normal completion expects completer to be done already. require throws
                // IllegalArgumentException otherwise.
                require(completer.isDone)
            } else if (error is CancellationException) {
                // Cancelling the deferred cancels the future with interruption allowed.
                completer.cancel(true)
            } else {
                // Passes the error's cause when it has one, otherwise the error itself.
                completer.k(error.cause ?: error)
            }
        }
    }

    override fun isCancelled(): Boolean = completer.u is w2.a_2.b_2

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return completer.cancel(mayInterruptIfRunning)
    }

    override fun addListener(listener: Runnable, executor: Executor) {
        return completer.d(listener, executor)
    }

    override fun get(): R = completer.get()

    override fun get(timeout: Long, unit: TimeUnit): R {
        return completer.get(timeout, unit)
    }

    override fun isDone(): Boolean = completer.isDone

}
