package app.style

/**
 * How a form text block is shown: body text, a small caption, or a separator line between items.
 */
enum class TextStyle {
    BODY,
    CAPTION,
    SEPARATOR
}
