/*
 * Sends search queries to an Algolia index through SearchApi and decodes the hits into model
 * items. search builds a SearchQuery capped at 50 hits per page. It can add a platform-specific
 * services facet filter and a content-rating limit, then reads the API key and index name from
 * ConfigStore. The result is mapped through the caller's decoder into a Single list.
 */
package fr.m6.m6replay.feature.search.api

import fr.m6.m6replay.manager.M6ContentRatingManager
import app.config.ConfigStore
import app.policy.DeviceInfo
import fr.m6.m6replay.feature.search.model.RequestQuery
import fr.m6.m6replay.model.Item
import fr.m6.m6replay.model.Service
import okhttp3.OkHttpClient
import javax.inject.Inject
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory
import app.parser.JsonDecoder
import io.reactivex.rxjava3.core.Single
import app.api.remote.AlgoliaApi
import app.search.SearchQuery

class SearchServer @Inject constructor(
    httpClient: OkHttpClient,
    @JvmField val config: ConfigStore,
    private val appManager: DeviceInfo
) : AlgoliaApi<SearchApi>(SearchApi::class.java, httpClient, config) {

    /**
     * indexNameKey is a config key, not an index name; the actual name is looked up through config
     * at call time.
     */
    fun <T : Item> search(query: String, filterByServices: Boolean, sortByCsa: Boolean, indexNameKey: String,
                          decoder: JsonDecoder<List<T>>): Single<List<T>> {
        val searchQuery = SearchQuery(query).apply {
            hitsPerPage = 50
            if (filterByServices) {
                val platformServiceKey = PlatformServiceFilter(appManager.rating.platformCode)
                // With services s1 and s2, this yields "(f(s1),f(s2))", where f is
                // PlatformServiceFilter built for the device's platform code.
                facetFilters = Service.services.joinToString(",", "(", ")", transform = platformServiceKey)
            }
            if (sortByCsa) {
                // Keeps only hits whose csa.sort_index is at or below the order of the current
                // content rating.
                numericFilters = "csa.sort_index<=" + M6ContentRatingManager.sInstance.getRating().order
            }
        }

        val apiKey = config.getString("algoliaV4ApiKey")
        val indexName = config.getString(indexNameKey)
        val queryString = searchQuery.toQueryString()
        // The query string is sent in the request body as a RequestQuery, and mapResponse decodes
        // the response with the supplied decoder.
        return mapResponse(service.search(applicationId, apiKey, indexName, RequestQuery(queryString)), decoder)
    }

    override fun getInterceptors(): List<Converter.Factory> = listOf(MoshiConverterFactory.create())
}
