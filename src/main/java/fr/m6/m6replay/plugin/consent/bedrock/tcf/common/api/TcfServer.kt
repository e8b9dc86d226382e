/*
 * Fetches the TCF global vendor list over HTTP as an Rx Single. It builds on the ApiService base,
 * which is given the VendorListApi class and the OkHttp client. The base URL comes from the config
 * key "tcfConfigBaseUrl". Responses are decoded by a Moshi instance carrying an Instant adapter
 * and lenient list factories for the model types.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.api

import retrofit2.Converter

import app.api.ApiService

import app.config.ConfigStore

import app.consent4.VendorListApi

import fr.m6.m6replay.parser.moshi.LenientListJsonAdapter

import javax.inject.Singleton

import fr.m6.m6replay.parser.moshi.InstantJsonAdapter
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorList
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlFeature
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlPurpose
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlStack
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlVendor

import io.reactivex.rxjava3.core.Single

import okhttp3.OkHttpClient

import com.squareup.moshi.Moshi

import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * To fetch TCF global vendor list
 */
@Singleton
class TcfServer(
        httpClient: OkHttpClient,
        private val config: ConfigStore
) : ApiService<VendorListApi>(VendorListApi::class.java, httpClient) {
    /**
     * Registers the Instant adapter and one lenient list factory for each GVL model type: purpose,
     * feature, stack and vendor.
     */
    private val moshi = Moshi.Builder().apply {
                // Handles the Instant-typed fields of the vendor list models.
                add(InstantJsonAdapter())
                add(LenientListJsonAdapter.newFactory(GvlPurpose::class.java))
                add(LenientListJsonAdapter.newFactory(GvlFeature::class.java))
                add(LenientListJsonAdapter.newFactory(GvlStack::class.java))
                add(LenientListJsonAdapter.newFactory(GvlVendor::class.java))
            }.build()

    /**
     * Read from the config store on each call rather than stored at construction.
     */
    override fun getBaseUrl(): String {
        return config.getString("tcfConfigBaseUrl")
    }

    /**
     * Supplies one Moshi converter factory, so every response of this service is parsed with the
     * adapters registered above.
     */
    override fun getInterceptors(): List<Converter.Factory> {
        return listOf(MoshiConverterFactory.create(moshi))
    }

    /**
     * Get current vendor list
     *
     * @return the tcf vendor list
     */
    fun getGlobalVendorList(): Single<GlobalVendorList> = service.fetchVendorList()
}
