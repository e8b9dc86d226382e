package fr.m6.m6replay.component.service.data

import app.api.MiddlewareApiService
import app.config.ConfigStore
import e20.d_2
import fr.m6.m6replay.common.inject.annotation.CustomerParameter
import m30.y_2
import app.policy.DeviceInfo
import app.service.api.ServicesApi

@d_2
class ServiceServer(httpClient: y_2,
                    config: ConfigStore,
                    appManager: DeviceInfo,
                    @param:CustomerParameter private val customerParameter: String) :
    MiddlewareApiService<ServicesApi>(ServicesApi::class.java, httpClient, config) {

    /**
     * Read once at construction; later changes to appManager.rating are not picked up.
     */
    val appId: String = appManager.rating.id
}
