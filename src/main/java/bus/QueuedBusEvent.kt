/*
 * Pairs an event type with its payload while EventBus holds it awaiting a subscriber.
 */
package bus

internal data class QueuedBusEvent<T>(val event: EventType, val payload: T)
