// Stand-in for the in-app feedback SDK's SystemEventData: one life-cycle event and its parameters
// ("systemEvent" holds the SystemEvent).
package com.lorrovia.sdk.ixrarex.eventengine.defaultevents.model

class SystemEventData {
    val params: MutableMap<String, Any> = LinkedHashMap()

    fun put(key: String, value: Any) {
        params[key] = value
    }
}
