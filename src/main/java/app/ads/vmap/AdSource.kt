package app.ads.vmap

import ads.vast.model.VastDoc

/**
 * AdSource element contains information about the location of a VAST ad file or a proprietary ad system
 */
data class AdSource @JvmOverloads constructor(

    /**
     * An advertising system name
     */
    var id: String? = null,

    /**
     * Determines whether the client can request more than one ad at a position of the media timeline
     * at which this AdSource is intended to be used
     */
    var allowMultipleAds: Boolean = false,

    /**
     * Override the behavior of allowMultipleAds for VAST ad responses
     */
    var followRedirects: Boolean = false,

    /**
     * A VastDoc object to be inserted at the given point in timeline
     */
    var vastDoc: VastDoc? = null,

    /**
     * Any type of ad data intended for a player. This content may or may not be VAST (VPAID, JavaScript, proprietary)
     */
    var customAdData: CustomAdData? = null,

    /**
     * Contains an indication of the location from which an ad can be retrieved
     */
    var adTagUri: AdTagUri? = null
)
