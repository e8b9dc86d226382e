package fr.m6.m6replay.analytics.gelf.api

import app.api.ApiService
import billing.BillingResultListener
import logging.gelf.GelfConfig
import okhttp3.OkHttpClient
import interceptor.InterceptorFactory
import logging.LogService

class GelfServer internal constructor(
    httpClient: OkHttpClient,
    private val gelfConfig: GelfConfig
) : ApiService<LogService>(LogService::class.java, httpClient) {
    /**
     * Read from the injected config on every access rather than stored, so the endpoint always
     * matches that GelfConfig.
     */
    override val baseUrl: String
        get() = gelfConfig.baseUrl

    /**
     * Builds a new one-element list on each access.
     */
    override val interceptors: List<BillingResultListener.Interceptor>
        get() {
            return listOf(InterceptorFactory.create())
        }
}
