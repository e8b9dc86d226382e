/*
 * Holds a click-through's text content, which defaults to empty, and an optional id.
 */
package ads.vast.model

data class ClickThrough(
    val id: String? = null,
    val content: String = ""
)
