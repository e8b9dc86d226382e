/*
 * Reads the JSON string stored under the "tcfConfig" key of Config and parses it into a TcfConfig.
 * Instant fields are handled by InstantJsonAdapter, and execute throws IllegalStateException when
 * parsing yields null.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.tcf.model.TcfConfig
import fr.m6.m6replay.parser.moshi.InstantJsonAdapter

class GetTcfConfigUseCase(private val config: Config) : NoParamUseCase<TcfConfig> {
    /**
     * The adapter is built once per instance and reused by every execute call.
     */
    private val moshiAdapter: JsonAdapter<TcfConfig> =
        Moshi.Builder()
            .add(InstantJsonAdapter())
            .build()
            .adapter(TcfConfig::class.java)

    override fun execute(): TcfConfig {
        return moshiAdapter.fromJson(config[CONFIG_KEY])
            ?: throw IllegalStateException("TCF config must be present")
    }

    private companion object {
        private const val CONFIG_KEY = "tcfConfig"
    }
}
