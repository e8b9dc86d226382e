/*
 * An icon described by three strings: type, name and caption.
 */
package app.content

data class Icon(
    val type: String,
    val name: String,
    val caption: String
)
