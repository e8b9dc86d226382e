/*
 * Exposes the offline upfront token API, with its base URL taken from drmBaseUrl. It adds no token
 * methods, so callers use its service and mapResponse directly.
 */
package fr.m6.m6replay.feature.drm.api

import app.api.ApiService
import app.config.ConfigStore
import okhttp3.OkHttpClient
import javax.inject.Singleton
import app.video.api.OfflineUpfrontTokenApi

@Singleton
class LayoutDrmServer(
    httpClient: OkHttpClient,
    private val config: ConfigStore
) : ApiService<OfflineUpfrontTokenApi>(OfflineUpfrontTokenApi::class.java, httpClient) {

    override fun getBaseUrl(): String = config.getString("drmBaseUrl")
}
