package link

/**
 * Writes a link as an HTML anchor, to be put into a text that is later shown as HTML: the label
 * is the visible text, the url its target (a missing url gives an empty target).
 */
object LinkFormatter {

    @JvmStatic
    fun format(label: String, url: String?): String = "<a href=\"${url.orEmpty()}\">$label</a>"
}
