package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.api

import c40.f_2

import app.api.ApiService

import app.config.ConfigStore

import app.consent4.VendorListApi

import json.ClassJsonAdapter

import e20.d_2

import fr.m6.m6replay.parser.moshi.InstantJsonAdapter
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorList
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlFeature
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlPurpose
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlStack
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlVendor

import g10.t_2

import m30.y_2

import ze.d0_2

import e40.a_2

/**
 * To fetch TCF global vendor list
 */
@d_2
class TcfServer(
        httpClient: y_2,
        private val config: ConfigStore
) : ApiService<VendorListApi>(VendorListApi::class.java, httpClient) {
    /**
     * Registers the Instant adapter and one ClassJsonAdapter for each GVL model type: purpose,
     * feature, stack and vendor.
     */
    private val moshi = d0_2(
            d0_2.a_2().apply {
                a(InstantJsonAdapter())
                b(ClassJsonAdapter(GvlPurpose::class.java))
                b(ClassJsonAdapter(GvlFeature::class.java))
                b(ClassJsonAdapter(GvlStack::class.java))
                b(ClassJsonAdapter(GvlVendor::class.java))
            }
    )

    override fun getBaseUrl(): String {
        // Read from the config key tcfConfigBaseUrl on every call, so that key must be set before
        // the service is used.
        return config.getString("tcfConfigBaseUrl")
    }

    override fun listInterceptors(): List<f_2.a_2> {
        // The only interceptor is built from the moshi instance above, so the adapters registered
        // there are the ones it receives.
        return listOf(a_2.d(moshi))
    }

    /**
     * Get current vendor list
     *
     * @return the tcf vendor list
     */
    fun getGlobalVendorList(): t_2<GlobalVendorList> = service.fetchVendorList()
}
