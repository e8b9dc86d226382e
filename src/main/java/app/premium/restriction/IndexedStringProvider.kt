/*
 * Supplies label, description, hint and subtitle strings, each looked up by an integer index.
 */
package app.premium.restriction

interface IndexedStringProvider {
    fun getLabel(index: Int): String
    fun getDescription(index: Int): String
    fun getHint(index: Int): String
    fun getSubtitle(index: Int): String
}
