/*
 * Describes one page: its number, the page count and its item index bounds.
 */
package app.navigation3

data class PageInfo(
    val page: Int,
    val pageCount: Int,
    val fromItemIndex: Int,
    val toItemIndex: Int
)
