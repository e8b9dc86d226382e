/*
 * An impression's content exposed as TrackingContent; its id defaults to empty, not null.
 */
package ads.vast.model

import app.tracking2.TrackingContent

data class Impression(
    var id: String? = "",
    override var content: String = ""
) : TrackingContent
