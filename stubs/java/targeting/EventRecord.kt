// Stand-in for the in-app feedback SDK's event record: what its event store keeps of a system event,
// which is the event's data itself.
package targeting

import com.lorrovia.sdk.ixrarex.eventengine.defaultevents.model.SystemEventData

typealias EventRecord = SystemEventData
