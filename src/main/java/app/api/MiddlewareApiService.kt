package app.api

import app.config.ConfigStore
import okhttp3.OkHttpClient

/**
 * Base API service class to define the service URL
 * The service URL is defined by the middleware configuration URL
 */

abstract class MiddlewareApiService<T>(serviceClass: Class<T>, httpClient: OkHttpClient,
                                       private val config: ConfigStore)
    : ApiService<T>(serviceClass, httpClient) {
    /**
     * Final, so every subclass uses the "middlewareBaseUrl" config value as its base URL.
     */
    final override fun getBaseUrl() = config.getString("middlewareBaseUrl")
}
