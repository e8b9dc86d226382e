package ads.vast.model

/**
 * VAST Wrapper is designed for Ad inventory to redirect an ad request to another adserver that can then point to a different VAST Ad response.
 * This allows a network to redirect the request to different networks through an adTagURI element.
 * Such as a HTTP 302 redirect, the video player should encounter an adTagURI attribute that it needs to resolve and will re-attempt
 * the VAST request to the new tag URI location. If the adTagURI cannot be resolved the client video player should throw the error with code 301.
 * */
data class Wrapper (
        /** the tracking adSystem */
        var adSystem: AdSystem? = null,
        /** the optional error uri string */
        var error: String? = null,
        var impressions : MutableList<Impression> = mutableListOf(),
        var creatives : List<Creative>? = null,
        var extensions:List<Extension>? = null,
        var vastAdTagUri: String = "",
        var vastDoc : VastDoc? = null
)
