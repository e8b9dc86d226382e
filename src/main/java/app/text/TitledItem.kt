/*
 * Exposes a title, an extra title and a description, and any of them may be null.
 */
package app.text

interface TitledItem {

    val title: String?
    val extraTitle: String?
    val description: String?
}
