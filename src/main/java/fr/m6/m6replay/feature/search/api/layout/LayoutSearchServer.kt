/*
 * Builds and sends search requests to the Algolia search service through a Retrofit client whose
 * JSON conversion uses a Moshi instance with the app's adapters. Callers first turn a text query,
 * item type and page into a Request with buildRequest or buildDefaultRequest. They then pass it to
 * search, or wrap several index names and params into a MultiSearchPayload for multiSearch. Every
 * built request is filtered by the injected platform code, and the index name pattern is read from
 * the config on each build.
 */
package fr.m6.m6replay.feature.search.api.layout

import fr.m6.m6replay.feature.search.model.Query
import com.obnomex.utils.platform.inject.PlatformCode
import app.config.ConfigStore
import javax.inject.Singleton
import com.squareup.moshi.Moshi
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.OkHttpClient
import org.json.JSONArray
import retrofit2.Converter
import io.reactivex.rxjava3.core.Single
import fr.m6.m6replay.feature.search.model.RequestQuery
import fr.m6.m6replay.feature.search.model.layout.MultiSearchPayload
import fr.m6.m6replay.feature.search.model.layout.SearchResult
import app.api.remote.AlgoliaApi
import search4.AlgoliaSearchClient
import app.support.AppHelpers

@Singleton
class LayoutSearchServer(
    httpClient: OkHttpClient,
    private val config: ConfigStore,
    @PlatformCode private val platformCode: String
) : AlgoliaApi<AlgoliaSearchClient>(AlgoliaSearchClient::class.java, httpClient, config) {

    /**
     * Built on first use. The app's adapters are registered on the builder before build(), because
     * a built Moshi cannot take new adapters.
     */
    private val parser by lazy {
        Moshi.Builder()
            .also { AppHelpers.registerJsonAdapters(it) }
            .build()
    }

    /**
     * Returns a single Moshi converter factory backed by parser, not interceptors, so conversion
     * uses the app's registered adapters.
     */
    override fun getInterceptors(): List<Converter.Factory> {
        return listOf(MoshiConverterFactory.create(parser))
    }

    /**
     * Runs several index queries in one request; the results come back in the order of the
     * queries. The search key is read from the config on every call.
     */
    fun multiSearch(payload: MultiSearchPayload): Single<List<SearchResult>> =
        service.multiQuery(applicationId, config.getString("algoliaApiKey"), payload).map { it.results }

    /**
     * One page of one index query.
     */
    fun search(request: Request): Single<SearchResult> =
        service.query(applicationId, config.getString("algoliaApiKey"), request.indexName, RequestQuery(request.params))

    /**
     * Builds the index name and encoded params for one page. page and hitsPerPage go to Query
     * unchanged, with no range check here.
     */
    fun buildRequest(indexNamePrefix: String, query: String, itemType: String, page: Int, hitsPerPage: Int): Request {
        // The config value is a format pattern: with a pattern of "%s_items" and prefix "fr", the
        // index name is "fr_items". A pattern without a placeholder ignores the prefix.
        val indexName = config.getString("algoliaIndexName").format(indexNamePrefix)

        val searchQuery = Query(query).apply {
            this.page = page
            this.hitsPerPage = hitsPerPage

            // With itemType "program" and platform "web", the list holds
            // metadata.item_type:program and metadata.platforms_assets:web.
            val facetFilters = listOf(
                "metadata.item_type:$itemType",
                "metadata.platforms_assets:$platformCode"
            )

            val jsonArray = JSONArray().apply {
                for (facetfilter in facetFilters) {
                    put(facetfilter)
                }
            }

            // Stored as the JSON text of the array, e.g.
            // ["metadata.item_type:program","metadata.platforms_assets:web"], which then becomes
            // part of queryString.
            this.facetFilters = jsonArray.toString()
        }

        // params is the query's own string form; search wraps it in a RequestQuery body.
        val params = searchQuery.queryString

        return Request(indexName, params)
    }

    /**
     * Pairs the target index with its params; as a data class, two requests with equal fields
     * compare equal.
     */
    data class Request(
        val indexName: String,
        val params: String
    )
}

/**
 * Shortcut for the first page, page 0, with 20 hits.
 */
fun LayoutSearchServer.buildDefaultRequest(indexNamePrefix: String, query: String, itemType: String): LayoutSearchServer.Request {
    return buildRequest(indexNamePrefix, query, itemType, 0, 20)
}
