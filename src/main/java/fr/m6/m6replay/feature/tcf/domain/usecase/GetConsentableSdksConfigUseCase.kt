/*
 * Parses the consentable SDKs setting from the remote config into a typed model on every call,
 * using one Moshi adapter per instance.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase

import com.squareup.moshi.Moshi

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.tcf.model.ConsentableSdksConfig

class GetConsentableSdksConfigUseCase(private val config: Config) : NoParamUseCase<ConsentableSdksConfig> {

    private val moshiAdapter = Moshi.Builder()
        .build()
        .adapter(ConsentableSdksConfig::class.java)

    override fun execute(): ConsentableSdksConfig {
        val configString = config.get("consentableSdksConfig")
        // A JSON null makes Moshi return null, which becomes an IllegalStateException here.
        return moshiAdapter.fromJson(configString) ?: throw IllegalStateException("consentableSdksConfig must not be null")
    }

}
