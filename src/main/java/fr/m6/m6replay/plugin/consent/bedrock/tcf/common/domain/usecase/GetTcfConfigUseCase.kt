/*
 * Turns the JSON string stored under the tcfConfig key into a TcfConfig. Moshi handles the
 * conversion, with InstantJsonAdapter registered for Instant fields.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase

import app.config.ConfigStore
import fr.m6.m6replay.parser.moshi.InstantJsonAdapter
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.TcfConfig
import fr.m6.m6replay.common.usecase.NoParamUseCase
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

class GetTcfConfigUseCase(
    private val config: ConfigStore
) : NoParamUseCase<TcfConfig> {

    private val tcfConfigAdapter: JsonAdapter<TcfConfig>

    init {
        val builder = Moshi.Builder()
        builder.add(InstantJsonAdapter())
        tcfConfigAdapter = builder.build().adapter(TcfConfig::class.java)
    }

    /**
     * Parses again on every call. A JSON null becomes IllegalStateException, and malformed JSON
     * throws from Moshi.
     */
    override fun execute(): TcfConfig {
        return tcfConfigAdapter.fromJson(
            config.getString("tcfConfig")
        ) ?: throw IllegalStateException("TCF config must be present")
    }
}
