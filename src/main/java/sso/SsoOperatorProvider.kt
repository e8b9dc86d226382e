package sso

import fr.m6.m6replay.feature.sso.data.model.Operator

interface SsoOperatorProvider {
    /**
     * The operator linked to the current user, or null when there is none.
     */
    fun getDefaultOperator(): Operator?
    /**
     * Null when the code is null or no active operator has it.
     */
    fun getOperatorByCode(operatorCode: String?): Operator?
    fun getOperators(): List<Operator>
}
