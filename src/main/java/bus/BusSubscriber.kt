/*
 * Receives events that EventBus delivers, either when posted or when replayed on subscribing.
 */
package bus

interface BusSubscriber {
    fun <T> onEvent(event: EventType, payload: T)
}
