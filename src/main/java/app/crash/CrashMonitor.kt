package app.crash

import com.lorrovia.sdk.ixrarex.Logger
import com.lorrovia.sdk.ixrarex.eventengine.defaultevents.model.SystemEventData

/**
 * Replaces the default uncaught exception handler and monitors for crashes.
 */
class CrashMonitor {
    /**
     * Callback invoked with the crash event.
     */
    internal var onCrash: ((SystemEventData) -> Unit)? = null

    /**
     * Initialised before init installs CrashHandler, so this holds the previous default handler,
     * not ours.
     */
    @JvmField
    internal val defaultHandler: Thread.UncaughtExceptionHandler? =
            Thread.getDefaultUncaughtExceptionHandler()

    private val uncaughtHandler = CrashHandler(this)

    /**
     * Installs [CrashHandler] as the default uncaught exception handler.
     */
    init {
        // On SecurityException the error is only logged and the previous handler stays installed.
        try {
            Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
        } catch (e: SecurityException) {
            Logger.logError("Exception handler failed to start.")
        }
    }
}
