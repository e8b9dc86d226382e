/*
 * An image identified by id, with a Float ratio and a caption.
 */
package app.content

data class Image(
    val id: String,
    val ratio: Float,
    val caption: String
)
