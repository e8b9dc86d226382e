/*
 * Sets up InterestsApi on the middleware service base class, with Moshi converting bodies, and
 * exposes the platform code from appManager's rating as appId.
 */
package fr.m6.m6replay.feature.interests.data.api

import app.api.MiddlewareApiService
import app.config.ConfigStore
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.OkHttpClient
import app.interests.api.InterestsApi
import app.policy.DeviceInfo

class InterestsMiddlewareServer(httpClient: OkHttpClient, appManager: DeviceInfo, config: ConfigStore) :
    MiddlewareApiService<InterestsApi>(
        InterestsApi::class.java,
        httpClient,
        config
    ) {
    val appId = appManager.rating.platformCode
    override fun getInterceptors(): List<Converter.Factory> =
        listOf(MoshiConverterFactory.create())
}
