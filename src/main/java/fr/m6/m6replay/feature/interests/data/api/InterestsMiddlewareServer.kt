package fr.m6.m6replay.feature.interests.data.api

import app.api.MiddlewareApiService
import app.config.ConfigStore
import c40.f_2
import e40.a_2
import http.ApiClient
import app.interests.api.InterestsApi
import app.policy.DeviceInfo

class InterestsMiddlewareServer(httpClient: ApiClient, appManager: DeviceInfo, config: ConfigStore) :
    MiddlewareApiService<InterestsApi>(
        InterestsApi::class.java,
        httpClient,
        config
    ) {
    /**
     * Read once, when the object is constructed.
     */
    val appId = appManager.platform.id
    /**
     * There is no backing field, so every read builds a new list.
     */
    override val interceptors: List<f_2.a_2>
        get() = listOf(a_2.c())
}
