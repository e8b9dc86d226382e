package app.ads.vmap

import app.player2.ListBuilder
import app.tracking2.TrackingEvent

data class AdBreak @JvmOverloads constructor(

    /**
     * Indicates the time the ad(s) associated with this break's ads in the ad response and its related tracking
     * events should be displayed.
     */
    var timeOffset: ListBuilder<Any?> = ListBuilder(""),

    /**
     * The type of break for which this ad is to be played (linear|nonlinear|display).
     */
    var breakType: String = "",

    /**
     * The identifier for the break
     */
    var breakId: String? = null,

    /**
     * A list of zero or more AdSources to be requested at the given point of media timeline
     */
    val adSources: MutableList<AdSource> = ArrayList(),

    /**
     * A list of zero or more TrackingEvent to be requested at the given break
     */
    val trackingEvents: MutableList<TrackingEvent> = ArrayList(),

    /**
     * A list of Extension to be available at the given break
     */
    var extensions: List<Extension>? = null
)
