/*
 * Identifies an item by id, type and section, with an optional title.
 */
package entity

data class Entity(
    val id: String,
    val type: String,
    val section: String,
    val title: String?
)
