/*
 * Configures the Retrofit server for CouponApi, taking its base URL from Config and its converters
 * from the list below.
 */
package fr.m6.m6replay.feature.freemium.data.api

import fr.m6.m6replay.common.api.AbstractServer
import fr.m6.m6replay.component.config.Config

import okhttp3.OkHttpClient

import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

class CouponServer(httpClient: OkHttpClient,
                   private val config: Config) : AbstractServer<CouponApi>(CouponApi::class.java, httpClient) {

    /**
     * The base URL comes from the bririToBaseUrl config key.
     */
    override fun getBaseUrl(): String = config.get("bririToBaseUrl")

    /**
     * Moshi is the only converter, so ConsumeCouponBody is serialized to JSON by it.
     */
    override fun getConverterFactories(): List<Converter.Factory> = listOf(
        MoshiConverterFactory.create()
    )
}
