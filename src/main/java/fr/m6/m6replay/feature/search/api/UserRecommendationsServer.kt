package fr.m6.m6replay.feature.search.api

import app.api.UsersApiService
import app.config.ConfigStore
import app.policy.DeviceInfo
import okhttp3.OkHttpClient
import javax.inject.Inject

/**
 * Gives UserRecommendationsApi to the users service with the shared HTTP client and config.
 */
class UserRecommendationsServer @Inject constructor(
    httpClient: OkHttpClient,
    val config: ConfigStore,
    @JvmField val appManager: DeviceInfo
) : UsersApiService<UserRecommendationsApi>(
    UserRecommendationsApi::class.java, httpClient, config
)
