/*
 * Holds an ordered list of six block type name strings.
 */
package app.blocks3

object BlockTypes {

    val blockTypes: List<String> = listOf("List", "Solo", "SlideShow", "Grid", "Belly",
        "SideGlass")
}
