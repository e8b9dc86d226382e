/*
 * Exposes ReceiptApi through UsersApiService and keeps the device info it is given. It adds no
 * methods of its own.
 */
package fr.m6.m6replay.feature.premium.data.freemium.api

import app.api.UsersApiService
import app.config.ConfigStore
import app.policy.DeviceInfo
import app.premium.api.ReceiptApi
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Singleton
class ReceiptServer(
    httpClient: OkHttpClient,
    config: ConfigStore,
    val appManager: DeviceInfo
) : UsersApiService<ReceiptApi>(ReceiptApi::class.java, httpClient, config)
