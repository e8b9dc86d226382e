/*
 * Declares the Toothpick bindings for the TCF feature. One TcStringManager and one
 * ConsentableSdksManagerImpl are bound as singletons, and their consumer and supplier interfaces
 * are routed back to them. The Base64 codec interfaces and IsTcfConsentSetUseCase are bound to
 * concrete classes. TcfAppConfig is built on demand by TcfAppConfigProvider, which joins the TCF
 * config from GetTcfConfigUseCase with a validity period read from Config.
 */
package fr.m6.m6replay.feature.tcf.inject

import com.iabtcf.decoder.base64.Base64Decoder
import com.iabtcf.encoder.base64.Base64Encoder
import fr.m6.m6replay.common.inject.ScopeProvider
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.tcf.domain.usecase.DefaultIsTcfConsentSetUseCase
import fr.m6.m6replay.feature.tcf.domain.usecase.GetTcfConfigUseCase
import fr.m6.m6replay.feature.tcf.domain.usecase.IsTcfConsentSetUseCase
import fr.m6.m6replay.feature.tcf.model.TcfAppConfig
import fr.m6.m6replay.feature.tcf.repository.AndroidBase64Decoder
import fr.m6.m6replay.feature.tcf.repository.AndroidBase64Encoder
import fr.m6.m6replay.feature.tcf.repository.TcStringConsumer
import fr.m6.m6replay.feature.tcf.repository.TcStringManager
import fr.m6.m6replay.feature.tcf.repository.TcStringSupplier
import fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer
import fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksManagerImpl
import fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksSupplier
import java.time.Period
import javax.inject.Provider
import toothpick.Scope
import toothpick.config.Module

class TcfModule(scope: Scope) : Module() {

    init {
        // singleton() keeps one instance per scope, and the consumer and supplier bindings below
        // rely on that.
        bind(TcStringManager::class.java)
            .singleton()
        // Both interfaces go through ScopeProvider with this module's scope and the manager class,
        // so reads and writes are pointed at the TcStringManager binding above instead of separate
        // objects.
        bind(TcStringConsumer::class.java)
            .toProviderInstance(ScopeProvider(scope, TcStringManager::class.java))
        bind(TcStringSupplier::class.java)
            .toProviderInstance(ScopeProvider(scope, TcStringManager::class.java))

        bind(ConsentableSdksManagerImpl::class.java)
            .singleton()
        bind(ConsentableSdksConsumer::class.java)
            .toProviderInstance(ScopeProvider(scope, ConsentableSdksManagerImpl::class.java))
        bind(ConsentableSdksSupplier::class.java)
            .toProviderInstance(ScopeProvider(scope, ConsentableSdksManagerImpl::class.java))


        bind(Base64Encoder::class.java)
            .to(AndroidBase64Encoder::class.java)
        bind(Base64Decoder::class.java)
            .to(AndroidBase64Decoder::class.java)

        // TCF configuration combined with the consent validity period from the app config
        bind(TcfAppConfig::class.java)
            .toProvider(TcfAppConfigProvider::class.java)

        bind(IsTcfConsentSetUseCase::class.java)
            .to(DefaultIsTcfConsentSetUseCase::class.java)
    }

    /**
     * Provides the TcfAppConfig built from the TCF config and the app config
     */
    class TcfAppConfigProvider(
        val config: Config,
        val getTcfConfigUseCase: GetTcfConfigUseCase
    ) : Provider<TcfAppConfig> {

        /**
         * Each call runs the use case again and parses the "tcfConsentValidityPeriod" config value
         * as an ISO-8601 period, so "P6M" gives six months and a malformed value makes
         * Period.parse throw DateTimeParseException.
         */
        override fun get(): TcfAppConfig =
            TcfAppConfig(
                getTcfConfigUseCase.execute(),
                Period.parse(config.get("tcfConsentValidityPeriod"))
            )
    }
}
