package fr.m6.m6replay.feature.premium.data.freemium.api

import app.api.ApiService
import app.config.ConfigStore
import app.premium.api.CouponApi
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.OkHttpClient

class CouponServer(httpClient: OkHttpClient, private val config: ConfigStore) :
    ApiService<CouponApi>(CouponApi::class.java, httpClient) {
    /**
     * The base URL comes from the config key bririToBaseUrl, read each time this is called.
     */
    override fun getBaseUrl(): String = config.getString("bririToBaseUrl")
    override fun getInterceptors(): List<Converter.Factory> = listOf(MoshiConverterFactory.create())
}
