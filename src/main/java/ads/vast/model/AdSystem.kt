/*
 * Holds an ad system's text content and an optional version.
 */
package ads.vast.model

data class AdSystem(
    val version: String? = null,
    val content: String = ""
)
