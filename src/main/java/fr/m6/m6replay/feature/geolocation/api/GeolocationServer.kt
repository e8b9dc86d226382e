/*
 * Sets up the GeoInfoApi service on the bootstrap OkHttp client, adding a Moshi JSON converter
 * factory and taking its base URL from configuration.
 */
package fr.m6.m6replay.feature.geolocation.api

import app.api.ApiService
import com.squareup.moshi.Moshi
import app.config.ConfigStore
import fr.m6.m6replay.common.inject.annotation.BootstrapOkHttpClient
import geoinfo.GeoInfoApi
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

@Singleton
class GeolocationServer(
    @BootstrapOkHttpClient okHttpClient: OkHttpClient,
    private val config: ConfigStore
) : ApiService<GeoInfoApi>(GeoInfoApi::class.java, okHttpClient) {
    override fun getInterceptors(): List<Converter.Factory> = listOf(MoshiConverterFactory.create(parser))

    /**
     * The URL is read from configuration each time this method runs.
     */
    override fun getBaseUrl(): String = config.getString("geoblockingBaseUrl")

    private val parser by lazy { Moshi.Builder().build() }
}
