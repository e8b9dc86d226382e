/*
 * Routes each event to at most one subscriber per event type. Events posted before their type has
 * a subscriber are queued and replayed in posting order when one subscribes. Later subscribe calls
 * for an already-taken type are ignored.
 */
package bus

object EventBus {

    private val subscribers = mutableMapOf<EventType, BusSubscriber>()
    private val pending = mutableListOf<QueuedBusEvent<*>>()

    fun post(event: EventType, payload: Any?) {
        subscribers[event]?.onEvent(event, payload) ?:
                pending.add(QueuedBusEvent(event, payload))
    }

    fun subscribe(event: EventType, subscriber: BusSubscriber) {
        if (!subscribers.containsKey(event)) {
            subscribers[event] = subscriber
            // send all pending events
            pending.filter { it.event == event }.onEach { post(it.event, it.payload) }
            // clear pending events
            pending.removeAll { it.event == event }
        }
    }
}
