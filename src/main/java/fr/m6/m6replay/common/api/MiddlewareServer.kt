package fr.m6.m6replay.common.api

import fr.m6.m6replay.component.config.Config

import okhttp3.OkHttpClient

/**
 * Abstract class to help fetch data from Middleware remote servers.
 *
 * @param T the server's API.
 * @property apiClass the server's API.
 * @property httpClient an OkHttpClient instance to use with the server.
 * @property config The server [Config].
 */
abstract class MiddlewareServer<T>(
        apiClass: Class<T>,
        httpClient: OkHttpClient,
        protected val config: Config
) : AbstractServer<T>(apiClass,httpClient) {

    /**
     * The value is read from Config only when api is first built, because api is lazy.
     */
    override val baseUrl: String
        get() = config.get("middlewareBaseUrl")
}
