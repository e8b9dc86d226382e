/*
 * Collects screenshot annotations as JSON key/value pairs through chainable addAnnotation calls,
 * then send posts them to the event bus as client behavior.
 */
package lorrovia.annotations

import bus.EventBus
import bus.EventType
import org.json.JSONObject

internal class AnnotationReporter() {

    private val tracker: TrackingHook = TrackingHook.NoOpTrackingHook
    private val payload = JSONObject()

    fun send() {
        val payload = JSONObject()
        tracker.flush()
        payload.put("screenshot_annotations", this.payload)
        EventBus.post(EventType.CLIENT_BEHAVIOR, payload)
    }

    fun addAnnotation(key: String, data: Any?): AnnotationReporter {
        // JSONObject.NULL keeps the key, whereas putting a plain null would remove it.
        payload.put(key, data ?: JSONObject.NULL)
        return this
    }
}
