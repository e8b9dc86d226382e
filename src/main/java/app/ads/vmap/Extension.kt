package app.ads.vmap

/**
 * type stays null when no schema is referenced; content is raw XML text.
 */
data class Extension(

    /**
     * If needed, a reference to some external schema that defines the extension
     */
    val type: String?,

    /**
     * An arbitrary XML content
     */
    val content: String
)
