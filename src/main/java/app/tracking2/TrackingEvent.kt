package app.tracking2

/**
 * One VAST or VMAP `<Tracking>` element: the event it fires on (start, firstQuartile,
 * breakStart, …), its optional offset, and in [content] the URL to call when it fires.
 */
data class TrackingEvent(
    val event: String?,
    val offset: String?,
    override val content: String
) : TrackingContent
