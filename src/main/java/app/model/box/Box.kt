/*
 * Holds one box's id, type, optional name and pairing date.
 */
package app.model.box

import java.util.Date

data class Box(
    val id: String,
    val type: String,
    val name: String?,
    val pairDate: Date
)
