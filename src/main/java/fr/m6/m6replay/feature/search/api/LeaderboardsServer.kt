package fr.m6.m6replay.feature.search.api

import app.api.MiddlewareApiService
import app.config.ConfigStore
import app.policy.DeviceInfo
import okhttp3.OkHttpClient
import javax.inject.Inject

/**
 * Gives LeaderboardsApi to the middleware service with the shared HTTP client and config.
 */
class LeaderboardsServer @Inject constructor(
    httpClient: OkHttpClient,
    private val config: ConfigStore,
    @JvmField val appManager: DeviceInfo
) : MiddlewareApiService<LeaderboardsApi>(
    LeaderboardsApi::class.java, httpClient, config
)
