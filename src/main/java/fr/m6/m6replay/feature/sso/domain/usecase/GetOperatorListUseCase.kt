package fr.m6.m6replay.feature.sso.domain.usecase

import app.config.ConfigStore
import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.sso.data.model.Operator
import fr.m6.m6replay.feature.sso.data.parser.OperatorListParser
import fr.m6.m6replay.parser.SimpleJsonReaderFactory

/**
 * Reads the SSO operators from the config key "ssoOperators"; its only dependency is the config
 * store.
 */
class GetOperatorListUseCase(
    val config: ConfigStore
) : NoParamUseCase<List<Operator>> {

    /**
     * A missing or empty value, a parse error or a null parse result all give the empty list
     * instead of an exception.
     */
    override fun execute(): List<Operator> {
        val operatorsJson = config.getStringOrDefault("ssoOperators", "")
        if (operatorsJson.isEmpty()) {
            return emptyList()
        }
        return try {
            OperatorListParser().parse(SimpleJsonReaderFactory.createFromString(operatorsJson)) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
