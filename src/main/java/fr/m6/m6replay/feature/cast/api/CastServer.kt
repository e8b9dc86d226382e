package fr.m6.m6replay.feature.cast.api

import api.PlaybackApi
import app.api.ApiService
import app.config.ConfigStore
import e20.d_2
import fr.m6.m6replay.common.inject.annotation.CustomerParameter
import m30.y_2

@d_2
class CastServer(httpClient: y_2, val config: ConfigStore, @CustomerParameter val customerParameter: String) :
    ApiService<PlaybackApi>(PlaybackApi::class.java, httpClient) {

    /**
     * Read from config on every access rather than stored when the service is built.
     */
    override val baseUrl: String
        get() = config.getString("castMiddlewareBaseUrl")
}
