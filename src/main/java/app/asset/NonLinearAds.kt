package app.asset

import ads.vast.model.NonLinear
import app.tracking2.TrackingEvent

/**
 * A VAST `<NonLinearAds>` creative: its tracking events and its `<NonLinear>` elements, in
 * document order.
 */
class NonLinearAds(
    var trackingEvents: List<TrackingEvent> = emptyList(),
    val nonLinears: MutableList<NonLinear> = mutableListOf()
)
