/*
 * Result of operator resolution: either Unknown, or a named operator with optional installation
 * and TV box details.
 */
package app.ui.listeners

sealed class OperatorState{
    object Unknown : OperatorState()
    data class KnownOperator(
        val operatorName: String,
        val installationId: String? = null,
        val isTvBoxDetectable: Boolean = false,
        val hasTvBox: Boolean? = null,
        val resolutionCode: String? = null
    ) : OperatorState()
}
