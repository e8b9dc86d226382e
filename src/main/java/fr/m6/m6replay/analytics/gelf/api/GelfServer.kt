/*
 * Exposes LogService as an ApiService over the given OkHttp client. The base URL comes from
 * GelfConfig, and the service supplies a single Moshi converter factory.
 */
package fr.m6.m6replay.analytics.gelf.api

import app.api.ApiService
import logging.gelf.GelfConfig
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory
import logging.LogService

class GelfServer internal constructor(
    httpClient: OkHttpClient,
    private val gelfConfig: GelfConfig
) : ApiService<LogService>(LogService::class.java, httpClient) {
    override fun getBaseUrl(): String = gelfConfig.baseUrl

    override fun getInterceptors(): List<Converter.Factory> = listOf(MoshiConverterFactory.create())
}
