package sso

import fr.m6.m6replay.feature.sso.data.model.Operator

interface SsoOperatorProvider {
    fun getDefaultOperator(): Operator
    /**
     * Accepts a null code yet must still return a non-null Operator.
     */
    fun getOperatorByCode(operatorCode: String?): Operator
    fun getOperators(): List<Operator>
}
