/*
 * Contract for refreshing campaigns, showing stored events and handling newly created events.
 */
package dispatch

import targeting.TargetingOptions

interface EventDispatcher {
    suspend fun refreshEvents()
    fun onEventDisplay()
    suspend fun onEventCreated(campaign: TargetingOptions)
}
