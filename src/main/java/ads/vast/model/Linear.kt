package ads.vast.model

import app.tracking2.TrackingEvent

/**
 * Collection fields default to null rather than empty, so callers must null-check them.
 * adParameters is nullable yet defaults to an empty string. duration stays raw text and is never
 * parsed here.
 */
data class Linear (

        /**
         * This MUST be in the format HH:MM:SS or HH:MM:SS.mmm (where .mmm are milliseconds)
         * for precise tracking purposes. Tracked events based on duration are skipped if a client
         * video player can’t precisely detect time. The milliseconds portion of the string is optional.
         * If duration is not a required field for a wrapper ad this attribute can be datatype=“time”.
         * Player handling of the field follows a standard XML attribute processing model.
         * Where a player is required to handle a field for which there is no associated or specified value
         * or a value that conforms to the specified datatype it must proceed as if the default value has been provided.
         */
        var duration : String = "",
        var adParameters:String? = "",
        var mediaFiles: List<MediaFile>? = null,
        var trackingEvents:List<TrackingEvent>? = null,
        var clicksThrough:List<ClickThrough>? = null,
        var clicksTracking:List<String>? = null
)
