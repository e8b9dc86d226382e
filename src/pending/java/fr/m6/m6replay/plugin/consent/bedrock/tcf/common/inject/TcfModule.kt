/*
 * Builds a fresh TcfAppConfig on every get() call by running GetTcfConfigUseCase and pairing its
 * result with a validity period from the config store.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.inject

import app.config.ConfigStore
import javax.inject.Provider
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetTcfConfigUseCase
import java.time.Period
import javax.inject.Inject
import tcf.TcfAppConfig

interface TcfModule {

    class TcfAppConfigProvider @Inject constructor(
            private val config: ConfigStore,
            private val getTcfConfigUseCase: GetTcfConfigUseCase
    ) : Provider<TcfAppConfig> {
        override fun get(): TcfAppConfig {
            val tcfConfig = getTcfConfigUseCase.execute()
            // The text must be an ISO-8601 period, e.g. "P6M" gives six months; any other text
            // makes parse throw DateTimeParseException.
            val consentValidityPeriod = Period.parse(config["tcfConsentValidityPeriod"])
            return TcfAppConfig(tcfConfig, consentValidityPeriod)
        }
    }
}
