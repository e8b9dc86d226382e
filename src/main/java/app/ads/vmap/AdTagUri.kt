package app.ads.vmap

import ads.vast.model.VastDoc

/**
 * Indicates the location from which an ad can be retrieved
 */
data class AdTagUri(

    /**
     * if the URI includes a template parameter, such as [cachebuster]
     */
    val templateType: String?,

    /**
     * An URI from which an ad can be retrieved
     */
    val content: String,

    /**
     * Contains actual VAST once the URI is requested
     */
    val vastDoc: VastDoc?
)
