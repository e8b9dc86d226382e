/*
 * Runs actions on the Android main thread through a Handler bound to the main Looper.
 */
package fr.m6.m6replay.concurrent

import android.os.Handler
import android.os.Looper
import app.callbacks2.ActionRegistrar

/**
 * Executor using the platform main thread.
 */
class AndroidMainThreadExecutor : ActionRegistrar {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    override fun execute(action: () -> Unit) {
        // On the main thread the action runs synchronously before execute returns; from any other
        // thread it is queued and runs later, in posting order.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            action()
        } else {
            mainHandler.post(action)
        }
    }
}
