/*
 * Holds a stack that refers to its purposes and special features by id.
 */
package app.consent5

data class Stack(
    val id: Int,
    val name: String,
    val description: String,
    val specialFeatures: List<Int>,
    val purposes: List<Int>,
    val hasConsent: Boolean
)
