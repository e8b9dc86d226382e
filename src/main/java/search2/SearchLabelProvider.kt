package search2

/**
 * Provides 4 labels to use for each item in a list.
 */
interface SearchLabelProvider {
    /**
     * Each getter takes the item's position and returns a non-null string.
     */
    fun getTitle(index: Int): String
    fun getSubtitle(index: Int): String
    fun getCaption(index: Int): String
    fun getFooter(index: Int): String
}
