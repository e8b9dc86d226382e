package fr.m6.m6replay.feature.interests.data.api

import app.api.UsersApiService
import app.config.ConfigStore
import c40.f_2
import e40.a_2
import http.ApiClient
import app.interests.api.InterestsApi
import moshi.JsonClass
import app.policy.DeviceInfo

class InterestsUsersServer(
    httpClient: ApiClient,
    appManager: DeviceInfo,
    config: ConfigStore
) : UsersApiService<InterestsApi>(
    InterestsApi::class.java,
    httpClient,
    config
) {
    /**
     * Read once, when the object is constructed.
     */
    val appId = appManager.platform.id
    override val interceptors: List<f_2.a_2>
        get() = listOf(a_2.c())

    /**
     * Serialized as {"interestId": 42} for interestId = 42.
     */
    @JsonClass(generateAdapter = true)
    data class BodyAddInterest(val interestId: Int)
}
