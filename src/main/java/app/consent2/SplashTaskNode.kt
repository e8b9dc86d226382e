/*
 * Pairs a task with its name, errorBit and children, and data-class equality compares all four
 * fields.
 */
package app.consent2

data class SplashTaskNode(
    val task: SplashTask,
    val name: String,
    val errorBit: Int,
    val children: Set<SplashTaskNode>
)
