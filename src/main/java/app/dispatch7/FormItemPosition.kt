/*
 * Keys a field error by its step index and by its item index within that step.
 */
package app.dispatch7

data class FormItemPosition(
    val stepIndex: Int,
    val itemIndex: Int
)
