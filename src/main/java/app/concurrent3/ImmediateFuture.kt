/*
 * Already-completed future holding its constructor value: both get calls return it at once,
 * ignoring any timeout, and cancel always returns false.
 */
package app.concurrent3

import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import com.google.common.util.concurrent.ListenableFuture

class ImmediateFuture<T>(val value: T) : ListenableFuture<T> {

    override fun get(): T = value

    override fun get(timeout: Long, unit: TimeUnit): T = value

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = false

    override fun isCancelled(): Boolean = false

    override fun isDone(): Boolean = true

    /**
     * The future is already done, so the listener is handed to the executor straight away rather
     * than queued.
     */
    override fun addListener(r: Runnable, executor: Executor) {
        try {
            executor.execute(r)
        } catch (e: RuntimeException) {
            // Exceptions thrown by the executor are ignored
        }
    }
}
