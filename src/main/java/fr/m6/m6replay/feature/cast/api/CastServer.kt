/*
 * Gives the PlaybackApi service the shared OkHttpClient and a base URL, which is read from the
 * config key castMiddlewareBaseUrl each time it is requested.
 */
package fr.m6.m6replay.feature.cast.api

import api.PlaybackApi
import app.api.ApiService
import app.config.ConfigStore
import javax.inject.Singleton
import fr.m6.m6replay.common.inject.annotation.CustomerParameter
import okhttp3.OkHttpClient

@Singleton
class CastServer(httpClient: OkHttpClient, val config: ConfigStore, @CustomerParameter val customerParameter: String) :
    ApiService<PlaybackApi>(PlaybackApi::class.java, httpClient) {

    override fun getBaseUrl(): String = config.getString("castMiddlewareBaseUrl")
}
