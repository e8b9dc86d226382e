package app.ads.vmap

/**
 * Any type of ad data intended for a player. This content may or may not be VAST (VPAID, JavaScript, proprietary)
 */
data class CustomAdData(

    /**
     * A template (for example, an XPath), if the client has to derive ad request(s) from media it delivers,
     * such as audio watermark data
     */
    val templateType: String?,

    /**
     * An arbitrary content
     */
    val content: String
)
