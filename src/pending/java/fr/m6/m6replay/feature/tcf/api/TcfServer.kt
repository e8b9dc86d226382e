/*
 * Configures the Retrofit service for TcfApi on top of AbstractServer: requests go through the
 * injected OkHttpClient to a base URL read from Config, and responses are parsed by a single Moshi
 * converter.
 */
package fr.m6.m6replay.feature.tcf.api

import com.squareup.moshi.Moshi
import fr.m6.m6replay.common.api.AbstractServer
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.tcf.model.data.GvlFeature
import fr.m6.m6replay.feature.tcf.model.data.GvlPurpose
import fr.m6.m6replay.feature.tcf.model.data.GvlStack
import fr.m6.m6replay.feature.tcf.model.data.GvlVendor
import fr.m6.m6replay.parser.moshi.InstantJsonAdapter
import fr.m6.m6replay.parser.moshi.SparseArrayJsonAdapter
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

@Singleton
class TcfServer(
    httpClient: OkHttpClient,
    private val config: Config
) : AbstractServer<TcfApi>(TcfApi::class.java, httpClient) {

    /**
     * Built once per server instance; it registers an Instant adapter plus a sparse-array adapter
     * factory for each of the four Gvl element types.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(InstantJsonAdapter())
        .add(SparseArrayJsonAdapter.newFactory(GvlPurpose::class.java))
        .add(SparseArrayJsonAdapter.newFactory(GvlFeature::class.java))
        .add(SparseArrayJsonAdapter.newFactory(GvlStack::class.java))
        .add(SparseArrayJsonAdapter.newFactory(GvlVendor::class.java))
        .build()

    /**
     * Read from Config on every call, under the key tcfConfigBaseUrl.
     */
    override fun getBaseUrl(): String = config.get("tcfConfigBaseUrl")

    override fun getConverterFactories(): List<Converter.Factory> = listOf(
        MoshiConverterFactory.create(moshi)
    )
}
