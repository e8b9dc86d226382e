/*
 * Holds an inline ad's descriptive fields, impressions and optional creatives and extensions; each
 * instance gets its own empty, mutable impression list.
 */
package ads.vast.model

data class InLine(
    var adSystem: AdSystem? = null,
    var adTitle: String = "",
    var error: String? = null,
    var description: String = "",
    var survey: String = "",
    var pricing: Pricing? = null,
    var impressions: MutableList<Impression> = mutableListOf(),
    var creatives: List<Creative>? = null,
    var extensions: List<Extension>? = null
)
