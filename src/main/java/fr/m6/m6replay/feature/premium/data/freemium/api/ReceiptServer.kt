package fr.m6.m6replay.feature.premium.data.freemium.api

import app.api.UsersApiService
import app.config.ConfigStore
import app.policy.DeviceInfo
import app.premium.api.ReceiptApi
import e20.d_2
import m30.y_2

/**
 * This class declares no endpoints of its own. Requests go through the ReceiptApi given to the
 * base service.
 */
@d_2
class ReceiptServer(
    httpClient: y_2,
    config: ConfigStore,
    private val appManager: DeviceInfo
) : UsersApiService<ReceiptApi>(ReceiptApi::class.java, httpClient, config)
