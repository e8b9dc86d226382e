/*
 * Immutable value holding a primary flag and two integer lists, secondary and links.
 */
package app.blocks

data class ActionInfo(
    val primary: Boolean,
    val secondary: List<Int>,
    val links: List<Int>
    )
