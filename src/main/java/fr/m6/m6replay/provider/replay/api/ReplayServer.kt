/*
 * Binds the ReplayApi interface to the middleware API service base, using the given HTTP client
 * and config, and keeps the config and device info for callers.
 */
package fr.m6.m6replay.provider.replay.api

import app.api.MiddlewareApiService
import app.config.ConfigStore
import javax.inject.Singleton
import okhttp3.OkHttpClient
import app.policy.DeviceInfo
import fr.m6.m6replay.provider.replay.api.ReplayApi

@Singleton
class ReplayServer(
    httpClient: OkHttpClient,
    val config: ConfigStore,
    val appManager: DeviceInfo
) : MiddlewareApiService<ReplayApi>(ReplayApi::class.java, httpClient, config)
