/*
 * Holds one event listener that the three adapters forward to.
 */
package app.crash

import com.lorrovia.sdk.ixrarex.eventengine.defaultevents.model.SystemEventData

class EventRouter(val appStateChanged: LifecycleTracker, val appCrashed: CrashMonitor) {
    internal var listener: ((SystemEventData) -> Unit)? = null
}
