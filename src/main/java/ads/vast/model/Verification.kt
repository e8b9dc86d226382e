/*
 * Holds one verification vendor's script resource, tracking events and parameters.
 */
package ads.vast.model

import app.tracking2.TrackingEvent

/**
 * Every field has a default, and only javaScriptResource may be null.
 */
data class Verification (

        var vendor : String ="",
        var javaScriptResource: JavaScriptResource? = null,
        var trackingEvents : List<TrackingEvent> = emptyList(),
        var verificationParameters : String = ""
)
