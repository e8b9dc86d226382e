/*
 * Pairs an icon with an integer index, which IconIndexSelector compares against.
 */
package app.content

data class IconEntry(
    val index: Int,
    val icon: Icon
)
