/*
 * Wraps an EventRouter as a one-argument function named onAppExit. Calling it passes the event to
 * the router's listener.
 */
package app.crash

import com.lorrovia.sdk.ixrarex.eventengine.defaultevents.model.SystemEventData
import kotlin.jvm.internal.FunctionReference

class AppExitAdapter constructor(receiver: EventRouter) :
        FunctionReference(1, receiver, EventRouter::class.java, "onAppExit", "onAppExit(Lcom/lorrovia/sdk/ixrarex/eventengine/defaultevents/model/SystemEventData;)V", 0),
        (SystemEventData) -> Any? {
    /**
     * Does nothing when the router has no listener set.
     */
    override fun invoke(eventData: SystemEventData) {
        (this.receiver as EventRouter).listener?.invoke(eventData)
    }
}
