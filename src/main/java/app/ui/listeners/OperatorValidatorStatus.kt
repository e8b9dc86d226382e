/*
 * Holds installation and TV box details, which default to null or false.
 */
package app.ui.listeners

data class OperatorValidatorStatus(
    val installationId: String? = null,
    val isTvBoxDetectable: Boolean = false,
    val hasTvBox: Boolean? = null,
    val resolutionCode: String? = null
)
