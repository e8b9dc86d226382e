package link

/**
 * Writes a link as "[label](url)", the form the screens that show these texts turn into a
 * clickable label (a missing url gives an empty target).
 */
object LinkFormatter {

    @JvmStatic
    fun format(label: String, url: String?): String = "[$label](${url.orEmpty()})"
}
