package app.crash

import com.lorrovia.sdk.ixrarex.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ixrarex.eventengine.defaultevents.modules.common.SystemEvent
import kotlinx.coroutines.delay

/**
 * Emits { App Crashed } events to onCrash callback.
 */
internal class AppCrashedEmitter(
    private val handler: CrashMonitor
) {
    /**
     * Emits { App Crashed } event to handler callback, then suspends for a short delay.
     */
    suspend fun emit() {
        // When onCrash is null nothing is emitted, but the one-second delay still runs.
        handler.onCrash?.invoke(SystemEventData().apply {
            put("systemEvent", SystemEvent.APP_CRASH)
        })
        delay(1000L)
    }
}
