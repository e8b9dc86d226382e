package fr.m6.m6replay.feature.operator

/**
 * Detection states: no operator identified, detection in progress, or an identified operator with
 * its box and restriction details.
 */
sealed class OperatorDetectorStatus {

    object UnknownOperator : OperatorDetectorStatus()

    object Detecting : OperatorDetectorStatus()

    /**
     * @param operatorName The name of the operator
     * @param installationId The installation id
     * @param isTvBoxDetectable Whether the powered API is capable of requesting information about
     *        the current TV box
     * @param hasTvBox Whether the connected TV is part of the current user tv box
     * @param resolutionCode If access to stream is restricted, a resolution code SHOULD be provided
     *        in order to fix the problem if user can. Look [AccessRestrictionCode] for values
     */
    data class KnownOperator(
            val operatorName: String,
            val installationId: String? = null,
            val isTvBoxDetectable: Boolean = false,
            val hasTvBox: Boolean? = null,
            @AccessRestrictionCode
            val resolutionCode: String? = null
    ) : OperatorDetectorStatus()
}
