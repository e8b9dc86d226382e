/*
 * On first access, starts one background HandlerThread named after the object and creates handlers
 * for it and for the main looper.
 */
package app.ui2

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

object Threads {
    val backgroundHandler: Handler
    val mainHandler: Handler

    init {
        val handlerThread = HandlerThread(Threads::class.java.name, -2)
        // The thread is started before its looper is read on the next line.
        handlerThread.start()
        backgroundHandler = Handler(handlerThread.looper)
        mainHandler = Handler(Looper.getMainLooper())
    }
}
