/*
 * Lists the two event types that EventBus uses to key subscribers and queued events.
 */
package bus

enum class EventType {
    SCREENSHOT_SELECTED, CLIENT_BEHAVIOR
}
