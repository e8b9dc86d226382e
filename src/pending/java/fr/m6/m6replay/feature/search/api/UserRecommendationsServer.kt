package fr.m6.m6replay.feature.search.api

import app.api.UsersApiService
import app.config.ConfigStore
import app.policy.DeviceInfo
import okhttp3.OkHttpClient
import javax.inject.Inject
import app.api.remote.RecommendationsApi

/**
 * Gives RecommendationsApi to the users service with the shared HTTP client and config.
 */
@Inject
class UserRecommendationsServer(
    httpClient: OkHttpClient,
    private val config: ConfigStore,
    private val appManager: DeviceInfo
) : UsersApiService<RecommendationsApi>(
    RecommendationsApi::class.java, httpClient, config
)
