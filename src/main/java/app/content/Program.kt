/*
 * A program with a required title and description, plus images and indexed icons.
 */
package app.content

data class Program(
    val id: String,
    val title: String,
    val extraTitle: String?,
    val programDescription: String,
    val images: List<Image>,
    val icons: List<IconEntry>
)
