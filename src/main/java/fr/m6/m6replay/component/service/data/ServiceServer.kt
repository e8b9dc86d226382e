/*
 * A singleton middleware client for ServicesApi, built from the shared HTTP client and config. It
 * also exposes the customer parameter and the platform code of the device rating.
 */
package fr.m6.m6replay.component.service.data

import app.api.MiddlewareApiService
import app.config.ConfigStore
import javax.inject.Singleton
import fr.m6.m6replay.common.inject.annotation.CustomerParameter
import okhttp3.OkHttpClient
import app.policy.DeviceInfo
import app.service.api.ServicesApi

@Singleton
class ServiceServer(httpClient: OkHttpClient,
                    config: ConfigStore,
                    appManager: DeviceInfo,
                    @param:CustomerParameter val customerParameter: String) :
    MiddlewareApiService<ServicesApi>(ServicesApi::class.java, httpClient, config) {

    /**
     * Captured once, at construction.
     */
    val appId: String = appManager.rating.platformCode
}
