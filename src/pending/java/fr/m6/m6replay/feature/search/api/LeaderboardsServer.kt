package fr.m6.m6replay.feature.search.api

import app.api.MiddlewareApiService
import app.config.ConfigStore
import app.policy.DeviceInfo
import okhttp3.OkHttpClient
import javax.inject.Inject
import app.api.remote.LeaderboardApi

/**
 * Gives LeaderboardApi to the middleware service with the shared HTTP client and config.
 */
@Inject
class LeaderboardsServer(
    httpClient: OkHttpClient,
    private val config: ConfigStore,
    private val appManager: DeviceInfo
) : MiddlewareApiService<LeaderboardApi>(
    LeaderboardApi::class.java, httpClient, config
)
