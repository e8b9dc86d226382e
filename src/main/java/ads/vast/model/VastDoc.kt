package ads.vast.model

/**
 * This class holds the parsed VAST XML document data.
 */
data class VastDoc (
        /** the VAST XML document version */
        var version : String = "",
        /** the VAST XML document Ad[] list */
        val ads : MutableList<Ad> = mutableListOf<Ad>(),
        /** the VAST XML document schema uri */
        var noNamespaceSchemaLocation : String? = null,
        var error : String? = null
)
