/*
 * Data record of an event, an optional offset and mutable content; the no-argument constructor
 * leaves the offset null.
 */
package app.tracking2

data class Tracking constructor(val event: String, val offset: String?, override var content: String) : TrackingContent {
    constructor() : this("", null, "")
}
