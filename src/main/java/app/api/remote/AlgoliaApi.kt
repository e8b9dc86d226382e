package app.api.remote

import app.api.ApiService
import app.config.ConfigStore
import fr.m6.m6replay.feature.search.util.HOST_ARRAY
import okhttp3.OkHttpClient

/**
 * Base of the Algolia search servers. The application id comes from the config, and so does the
 * host: the application's first Algolia host, unless the config sets algoliaBaseUrl (the stand-in
 * backend's app-launch asset does), which then receives every search.
 */
abstract class AlgoliaApi<T>(
    serviceClass: Class<T>,
    httpClient: OkHttpClient,
    private val config: ConfigStore
) : ApiService<T>(serviceClass, httpClient) {

    val applicationId: String
        get() = config.getString("algoliaApplicationId")

    override fun getBaseUrl(): String =
        config.getStringValue("algoliaBaseUrl") ?: "https://$applicationId${HOST_ARRAY[0]}"
}
