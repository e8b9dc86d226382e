package fr.m6.m6replay.provider.replay.api

import app.api.MiddlewareApiService
import app.config.ConfigStore
import e20.d_2
import m30.y_2
import app.policy.DeviceInfo
import replay.ReplayApi

/**
 * Exposes ReplayApi through the shared middleware service; config and device info stay public.
 */
@d_2
class ReplayServer(
    httpClient: y_2,
    val config: ConfigStore,
    val appManager: DeviceInfo
) : MiddlewareApiService<ReplayApi>(ReplayApi::class.java, httpClient, config)
