package app.api

import app.config.ConfigStore
import okhttp3.OkHttpClient

/**
 * Base API service class to define the service URL
 *
 * The service URL is defined by the users configuration URL
 */
abstract class UsersApiService<T>(serviceClass: Class<T>, httpClient: OkHttpClient,
                                  private val config: ConfigStore)
    : ApiService<T>(serviceClass, httpClient) {
    /**
     * Final, so every subclass uses the "usersBaseUrl" config value as its base URL.
     */
    final override fun getBaseUrl() = config.getString("usersBaseUrl")
}
