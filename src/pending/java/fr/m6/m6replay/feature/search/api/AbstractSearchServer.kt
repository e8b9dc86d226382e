package fr.m6.m6replay.feature.search.api

import fr.m6.m6replay.common.api.AbstractServer
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.search.util.HOST_ARRAY
import okhttp3.OkHttpClient

/**
 * The base URL is the application id followed by the first HOST_ARRAY entry, so AlgoliaInterceptor
 * recognises the host and can retry it on other entries.
 */
abstract class AbstractSearchServer<T: Any>(
    apiClass: Class<T>,
    httpClient: OkHttpClient,
    val config: Config
) : AbstractServer<T>(apiClass, httpClient) {
    val appId: String
        get() = config["algoliaApplicationId"]

    // A config that sets algoliaBaseUrl (the stand-in backend's app-launch asset) sends search there.
    override fun getBaseUrl() = config.tryGet("algoliaBaseUrl") ?: "https://$appId${HOST_ARRAY[0]}"
}
