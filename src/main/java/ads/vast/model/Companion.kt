/*
 * Holds a companion ad's sizes as strings, with width and height defaulting to empty, plus an
 * optional static resource and click-through.
 */
package ads.vast.model

data class Companion(
    val id: String? = null,
    val width: String = "",
    val height: String = "",
    val assetWidth: String? = null,
    val assetHeight: String? = null,
    val expandedWidth: String? = null,
    val expandedHeight: String? = null,
    var staticResource: StaticResource? = null,
    var companionClickThrough: String = ""
)
