package app.concurrent

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs tasks off the main thread, on a shared pool of daemon threads, e.g. the fetches of paged
 * lists.
 */
object BackgroundExecutor : Executor {

    private val executor = Executors.newFixedThreadPool(4, NamedThreadFactory("BackgroundExecutor", true))

    override fun execute(command: Runnable) {
        executor.execute(command)
    }
}
