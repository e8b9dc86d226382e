/*
 * Builds the NorreMexApi service on the shared OkHttpClient and config, with Moshi decoding
 * bodies, and keeps the device's platform code as appId for the use cases to send with each
 * request.
 */
package fr.m6.m6replay.feature.norremex.data.api

import app.api.UsersApiService
import app.config.ConfigStore
import app.policy.DeviceInfo
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory
import javax.inject.Singleton
import okhttp3.OkHttpClient
import norremex.NorreMexApi

@Singleton
class NorreMexServer(
        appManager: DeviceInfo,
        httpClient: OkHttpClient,
        config: ConfigStore
) : UsersApiService<NorreMexApi>(NorreMexApi::class.java, httpClient, config) {
    val appId: String

    override fun getInterceptors(): List<Converter.Factory> {
        return listOf(MoshiConverterFactory.create())
    }

    init {
        // Read once at construction, so appId keeps this value for the server's lifetime.
        appId = appManager.rating.platformCode
    }
}
