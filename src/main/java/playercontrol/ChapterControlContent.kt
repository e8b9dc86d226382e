/*
 * Holds the start and end of one chapter as Long values.
 */
package playercontrol

data class ChapterControlContent(
    val start: Long,
    val end: Long,
)
