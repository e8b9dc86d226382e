package fr.m6.m6replay.feature.operator

/**
 * Same details as KnownOperator without the operator name. Fields default to null or false when
 * the validator reports nothing.
 */
data class OperatorValidatorStatus(
    /**
     * The installation id
     */
    val installationId: String? = null,
    /**
     * Whether the powered API is capable of requesting information about
     * the current TV box
     */
    val isTvBoxDetectable: Boolean = false,
    /**
     * Whether the connected TV is part of the current user tv box
     */
    val hasTvBox: Boolean? = null,
    /**
     * If access to stream is restricted, a resolution code SHOULD be provided
     * in order to fix the problem if user can. Look [AccessRestrictionCode] for values
     */
    @AccessRestrictionCode
    val resolutionCode: String? = null)
