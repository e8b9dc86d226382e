package fr.m6.tornado.layout.paging

import java.util.concurrent.Executor

/**
 * An internal Android Executor to execute task in the UI Thread.
 */
internal object MainThreadExecutor : Executor {
    /**
     * Always posts, even from the main thread, so the task runs later and never inline.
     */
    override fun execute(runnable: Runnable) {
        MAIN_LOOPER_HANDLER.post(runnable)
    }
}
