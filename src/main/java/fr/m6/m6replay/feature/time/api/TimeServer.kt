/*
 * Retrofit service for TimeApi over the bootstrap OkHttpClient, taking its base URL from the
 * config key cloudTimeUrl.
 */
package fr.m6.m6replay.feature.time.api

import app.api.ApiService
import app.config.ConfigStore
import app.time.TimeApi
import retrofit2.Converter
import javax.inject.Singleton
import fr.m6.m6replay.common.inject.annotation.BootstrapOkHttpClient
import okhttp3.OkHttpClient
import com.squareup.moshi.Moshi

@Singleton
class TimeServer(
    @BootstrapOkHttpClient okHttpClient: OkHttpClient,
    private val config: ConfigStore
) : ApiService<TimeApi>(TimeApi::class.java, okHttpClient) {
    private val parser by lazy { Moshi.Builder().build() }
    override fun getBaseUrl(): String = config.getString("cloudTimeUrl")
    /**
     * Hands back one Moshi converter factory, built from a single lazily created Moshi instance.
     */
    override fun getInterceptors(): List<Converter.Factory> = listOf(retrofit2.converter.moshi.MoshiConverterFactory.create(parser))
}
